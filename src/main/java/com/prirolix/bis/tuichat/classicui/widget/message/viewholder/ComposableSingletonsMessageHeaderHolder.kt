package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import androidx.compose.runtime.Composable
import com.prirolix.bis.chat.compose.MessageEncryptHeader

/**
 * 单例的wrapper类
 */
object ComposableSingletonsMessageHeaderHolder {

    /**
     * 展示加密提示头部的composable lambda
     */
    internal val lambda1: @Composable () -> Unit = { MessageEncryptHeader() }
}
