/*
 * Shows a date picker that starts at the given year, month and day. When a date is picked, it
 * builds a date string and has the activity turn it into a timestamp. It then hides the picker by
 * clearing the shared flag and passes the timestamp to onBirthDayChanged.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.prirolix.lib.base.utils.DatePicker

/**
 * 生日日期选择器内容Composable
 */
class BirthDayDatePickerContent(
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val activity: FillAccountInfoActivity,
    private val onBirthDayChanged: (Long) -> Unit,
    private val showDatePicker: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DatePicker(
            year = year,
            month = month,
            day = day,
        ) { _, selectedYear, selectedMonth, selectedDay ->
            // 将生日字符串转换为时间戳
            val birthDayString = "$selectedYear-$selectedMonth-$selectedDay"
            // The string is not zero-padded, so 2001, 3 and 7 become 2001-3-7 before conversion.
            val timestamp: Long = activity.dateStringToTimestamp(birthDayString)
            // 隐藏日期选择对话框
            showDatePicker.value = false
            // 通过回调传递时间戳
            onBirthDayChanged(timestamp)
        }
    }
}
