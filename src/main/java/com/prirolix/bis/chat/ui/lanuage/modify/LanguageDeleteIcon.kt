package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.prirolix.bis.chat.R

/**
 * 渲染删除图标的Composable lambda
 */
internal object LanguageDeleteIcon {
    /**
     * Keeping the lambda in an object lets deleteIcon wrap one instance; Unspecified tint keeps the
     * drawable's own colours.
     */
    val content: @Composable () -> Unit = {
        // 创建一个删除图标的Composable组件
        Icon(
            painter = painterResource(id = R.drawable.chat_language_del), // 绘图资源，指定删除图标
            contentDescription = "", // 内容描述，用于辅助功能
            tint = Color.Unspecified // 图标颜色，未指定表示不设置色彩叠加
        )
    }
}
