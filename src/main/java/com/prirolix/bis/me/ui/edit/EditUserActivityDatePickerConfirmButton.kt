package com.prirolix.bis.me.ui.edit

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.theme.btnText

// DatePickerModal 的 confirmButton 参数
@OptIn(ExperimentalMaterial3Api::class)
internal fun EditUserActivityDatePickerConfirmButton(
    onDateSelected: (Long?) -> Unit,
    datePickerState: DatePickerState,
    onDismiss: () -> Unit
): @Composable () -> Unit = {
    // Passes selectedDateMillis unchanged, so onDateSelected receives null when no date is
    // selected and must handle it. The dialog is dismissed only after the value has been
    // delivered.
    TextButton(
        text = "确定",
        style = MaterialTheme.typography.btnText.copy(
            color = Color.White,
            fontWeight = FontWeight.W400
        ),
        onClick = {
            // 传递选中日期（selectedDateMillis 可能为 null）
            onDateSelected(datePickerState.selectedDateMillis)
            onDismiss() // 关闭弹窗
        }
    )
}
