package com.prirolix.bis.me.ui.edit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable

// 自定义 ColumnScope 类用于 DatePickerDialog 的 content 参数
internal class EditUserActivityDatePickerModal3(
    private val datePickerState: DatePickerState
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(
        scope: ColumnScope,
    ) {
        // The scope is unused. The selection lives in datePickerState, and the confirm button
        // reads selectedDateMillis from its state.
        DatePicker(
            state = datePickerState
        )
    }
}
