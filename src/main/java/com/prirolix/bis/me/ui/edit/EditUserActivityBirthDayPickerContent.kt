package com.prirolix.bis.me.ui.edit

import androidx.compose.runtime.Composable
import com.prirolix.lib.base.utils.DatePicker

// 生日选择弹窗的内容：日期选择器
internal fun EditUserActivityBirthDayPickerContent(
    year: Int,
    month: Int,
    day: Int,
    activity: EditUserActivity // 捕获外部类实例引用
): @Composable () -> Unit = {
    // Builds an unpadded string such as 2000-3-5, so the parser must accept single-digit
    // months and days. The dialog is hidden before the new birthday is reported.
    DatePicker(
        year,
        month,
        day,
        onDismiss = { interaction, year, month, day ->
            // 格式化日期字符串
            val dateString = "$year-$month-$day"
            val timestamp = activity.dateStringToTimestamp(dateString)
            activity.viewmodel.hideBirthDayDialog()
            /** 生日日期改变 */
            activity.viewmodel.onBirthDayChanged(timestamp)
        }
    )
}
