/*
 * Dismiss callback that sets the shared flag to false, which closes the birthday date picker.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableState

/**
 * 生日选择器关闭事件处理器
 */
class BirthDayDismissAction(
    private val showDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 隐藏日期选择对话框
        showDatePicker.value = false
    }
}
