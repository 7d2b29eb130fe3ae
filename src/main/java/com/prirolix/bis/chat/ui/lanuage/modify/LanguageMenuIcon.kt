package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirolix.bis.chat.R

/**
 * 在界面上显示一个菜单图标
 */
internal object LanguageMenuIcon {
    /**
     * Wrapped once by menuIcon; Image applies no tint, so the drawable keeps its colours.
     */
    val content: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.chat_language_menu),
            contentDescription = "" // 内容描述为空，不需要无障碍服务辅助
        )
    }
}
