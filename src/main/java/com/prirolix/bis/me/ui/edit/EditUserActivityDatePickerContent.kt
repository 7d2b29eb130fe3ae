package com.prirolix.bis.me.ui.edit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

// DatePickerDialog 的 content 参数
@OptIn(ExperimentalMaterial3Api::class)
internal fun EditUserActivityDatePickerContent(
    datePickerState: DatePickerState
): @Composable ColumnScope.() -> Unit = {
    // The selection lives in datePickerState, and the confirm button reads selectedDateMillis from
    // its state.
    DatePicker(
        state = datePickerState
    )
}
