/*
 * Writes each birthday timestamp it receives into the shared long state that SubmitAction and
 * SubmitEnabledCheck read.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableLongState

/**
 * 生日变化回调处理器
 */
class BirthdayChangedHandler(
    private val _birthday: MutableLongState
) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // 更新用户输入的生日时间戳
        _birthday.longValue = it
    }
}
