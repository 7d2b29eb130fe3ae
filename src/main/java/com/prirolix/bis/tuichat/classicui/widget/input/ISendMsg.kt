package com.prirolix.bis.tuichat.classicui.widget.input

import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 发送消息的入口，由输入区实现，输入面板（表情、语音、更多、常用语）经它发送
 */
interface ISendMsg {
    /** A null message (one that could not be built) is ignored. */
    fun sendMessage(msg: TUIMessageBean?)

    fun sendMessages(messageList: List<TUIMessageBean>)
}
