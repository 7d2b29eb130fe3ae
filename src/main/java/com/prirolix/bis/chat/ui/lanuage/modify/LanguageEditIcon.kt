package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.prirolix.bis.chat.R

/**
 * 显示编辑语言列表的图标
 */
internal object LanguageEditIcon {
    /**
     * Wrapped by editIcon; living in an object, it is created once and reused.
     */
    val content: @Composable () -> Unit = {
        // 这里的Image函数用于显示一个图像，它使用painterResource来获取图像资源
        Image(painter = painterResource(R.drawable.chat_language_list_edit), contentDescription = "")
    }
}
