/*
 * Confirm button for a date picker dialog that reports the picker's selected date in milliseconds
 * and then closes the dialog through onDismiss.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

import com.prirolix.bis.common.ui.TextButton

/**
 * 日期选择器弹窗内容：确定按钮
 */
@OptIn(ExperimentalMaterial3Api::class)
class DatePickerModalContent(
    private val onDateSelected: (Long?) -> Unit,
    private val datePickerState: DatePickerState,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // selectedDateMillis is null when no date is chosen, and that null is passed on unchanged;
        // the dismiss call always runs after the report.
        TextButton(
            "Ok",
            onClick = {
                onDateSelected(datePickerState.selectedDateMillis)
                onDismiss()
            }
        )
    }
}
