package com.prirolix.bis.chat.service

import com.prirolix.bis.chat.ChatConstants
import com.prirolix.bis.chat.model.message.HelpMessage
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.NameCardMessage
import kotlin.reflect.KClass

/**
 * 聊天模块的自定义消息注册表
 */
object ImChatService {

    /**
     * 自定义消息 type 与消息类的对应关系，解析自定义消息时按 type 创建消息类
     */
    val customMessageMap: Map<String, KClass<out ImMessage>> = mapOf(
        ChatConstants.CUSTOM_BUSINESS_TYPE_NAME_CARD to NameCardMessage::class,
        ChatConstants.CUSTOM_BUSINESS_HELP_TYPE to HelpMessage::class,
    )
}
