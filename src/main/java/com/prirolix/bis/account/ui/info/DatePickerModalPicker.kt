/*
 * Shows the Material 3 date picker. The caller owns the DatePickerState, so the picked date can be
 * read from that state after the picker changes it.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * 日期选择
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.DatePickerModalPicker(datePickerState: DatePickerState) {
    DatePicker(datePickerState)
}
