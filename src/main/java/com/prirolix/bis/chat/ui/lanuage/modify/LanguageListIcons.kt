package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.runtime.Composable

/**
 * 常用语列表用到的图标
 */
object LanguageListIcons {
    /**
     * 删除图标
     */
    internal var deleteIcon: @Composable () -> Unit = LanguageDeleteIcon.content
    /**
     * 菜单图标
     */
    internal var menuIcon: @Composable () -> Unit = LanguageMenuIcon.content
    /**
     * 编辑图标
     */
    internal var editIcon: @Composable () -> Unit = LanguageEditIcon.content
}
