package com.prirolix.bis.me.ui.edit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.ui.WtOutlinedButton

// DatePickerModal 的 dismissButton 参数
internal fun EditUserActivityDatePickerDismissButton(
    onDismiss: () -> Unit
): @Composable () -> Unit = {
    // Cancel only calls onDismiss and reports no date. The padding is 24dp on the left and
    // right and none on the top and bottom.
    WtOutlinedButton(
        text = "取消",
        // Padding 配置
        contentPadding = PaddingValues(
            start = 24.dp, top = 0.dp, end = 24.dp, bottom = 0.dp
        ),
        // 点击事件：关闭弹窗
        callback = { onDismiss() }
    )
}
