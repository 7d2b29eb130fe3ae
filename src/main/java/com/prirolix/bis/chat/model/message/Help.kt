package com.prirolix.bis.chat.model.message

/**
* 自定义消息 - 助手类
*/
data class Help<T>(
    var content: T,
    var detailType: String = "",
    override val type: String = "wisperHelper Msg"
) : CustomMessageData(type)
