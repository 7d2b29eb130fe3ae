/*
 * A second entry point with the same effect: it sets the shared flag to true, which shows the
 * birthday picker.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.MutableState

/**
 * 打开生日日期选择器（另一入口）
 */
class OpenBirthDayPickerSecondAction(
    private val showDatePicker: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // 显示日期选择对话框
        showDatePicker.value = true
    }
}
