/*
 * Click handler that sets the shared flag to true, so the birthday date picker is shown.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableState

/**
 * 打开生日日期选择器按钮点击事件处理器
 */
class OpenBirthDayPickerAction(
    private val showDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 显示日期选择对话框
        showDatePicker.value = true
    }
}
