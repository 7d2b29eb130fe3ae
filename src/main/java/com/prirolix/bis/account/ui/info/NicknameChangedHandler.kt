/*
 * Writes each edited nickname into the shared state that SubmitAction and SubmitEnabledCheck also
 * read.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableState

/**
 * 昵称变化回调处理器
 */
class NicknameChangedHandler(
    private val _nickname: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // 更新用户输入的昵称
        _nickname.value = it
    }
}
