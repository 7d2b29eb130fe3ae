package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.runtime.Composable

/**
 * 常用语列表用到的图标
 */
object ComposableSingletonsLanguageListActivityKt {
    /**
     * 删除图标
     */
    internal var lambda_1: @Composable () -> Unit = ComposableSingletonsLanguageListActivityKt1.content
    /**
     * 菜单图标
     */
    internal var lambda_2: @Composable () -> Unit = ComposableSingletonsLanguageListActivityKt2.content
    /**
     * 编辑图标
     */
    internal var lambda_3: @Composable () -> Unit = ComposableSingletonsLanguageListActivityKt3.content
}
