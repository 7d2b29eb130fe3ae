/*
 * Exposes a chat screen's conversation info, input area and message list; ChatView's
 * implementation returns null info until its init runs.
 */
package com.prirolix.bis.tuichat.classicui.interfaces

import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.bis.tuichat.classicui.widget.input.InputView
import com.prirolix.bis.tuichat.classicui.widget.message.MessageRecyclerView

/**
 * 聊天界面：会话信息、输入区与消息列表
 */
interface IChatLayout {
    fun getChatInfo(): ChatInfo?

    fun getInputLayout(): InputView

    fun getMessageLayout(): MessageRecyclerView
}
