package com.prirolix.bis.me.ui.edit

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.prirolix.bis.common.ui.TextButton
import com.prirolix.lib.base.ui.theme.btnText

// 自定义类用于 DatePickerModal 的 confirmButton 参数
internal class EditUserActivityDatePickerModal1(
    private val onDateSelected: (Long?) -> Unit,
    private val datePickerState: DatePickerState,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Passes selectedDateMillis unchanged, so onDateSelected receives null when no date is
        // selected and must handle it. The dialog is dismissed only after the value has been
        // delivered.
        TextButton(
            text = "确定",
            textStyle = MaterialTheme.typography.btnText.copy(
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
}
