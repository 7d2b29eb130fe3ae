package com.prirolix.bis.me.ui.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.ui.WtOutlinedButton

// 自定义类用于 DatePickerModal 的 dismissButton 参数
internal class EditUserActivityDatePickerModal2(
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Cancel only calls onDismiss and reports no date. The padding is 24dp on the left and
        // right and none on the top and bottom.
        WtOutlinedButton(
            text = "取消",
            // Padding 配置
            padding = PaddingValues(
                start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp
            ),
            // 点击事件：关闭弹窗
            onClick = { onDismiss() }
        )
    }
}
