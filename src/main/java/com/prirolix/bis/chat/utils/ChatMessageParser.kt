/*
 * Turns raw IM SDK messages into the app's message models and builds display text for them.
 * parseMessage drops null, deleted and element-less messages, picks a model by element type, and
 * fills it with setCommonAttribute and then onProcessMessage. For custom elements it reads the
 * JSON "type" field of the payload and creates the class registered under that key in
 * ImChatService.customMessageMap. Payloads it can't resolve become an "unsupported message" text,
 * except customer-service plugin payloads, which give null. The display helpers choose a sender
 * name by fallback and build preview text, putting a revoke notice in place of revoked content.
 */
package com.prirolix.bis.chat.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.LocationMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.bis.chat.service.ImChatService
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.lib.base.BaseApp
import kotlin.reflect.full.createInstance

object ChatMessageParser {

    private const val TAG = "ChatMessageParser"

    /**
     * Element types outside the listed branches fall to the empty else and give null.
     */
    fun parseMessage(v2TIMMessage: V2TIMMessage?, isIgnoreReply: Boolean = false): ImMessage? {
        var chatInfo: ImMessage? = null
        if (v2TIMMessage == null) {
            return null
        }

        // Deleted messages give null, so parseMessageList leaves them out.
        if (v2TIMMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) {
            return null
        }

        if (v2TIMMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_NONE) {
            return null
        }

        when (v2TIMMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                chatInfo = TextMessage()
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                chatInfo = parseCustomMessage(v2TIMMessage)
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                chatInfo = ImageMessage()
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                chatInfo = SoundMessage()
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                chatInfo = VideoMessage()
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> {
                chatInfo = FileMessage()
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> {
                chatInfo = LocationMessage()
            }
            else -> {

            }
        }

        // The apply block is skipped when no model was chosen, including when parseCustomMessage
        // gives null.
        chatInfo?.apply {
            setCommonAttribute(v2TIMMessage)
            onProcessMessage(v2TIMMessage)
        }

        return chatInfo
    }

    /**
     * 解析自定义消息：从 data 的 JSON 中取出 type，按 type 在 ImChatService.customMessageMap 中查找并创建对应的消息类。
     * 无法识别时返回“不支持”的文本消息，客服插件消息返回 null。
     */
    private fun parseCustomMessage(v2TIMMessage: V2TIMMessage): ImMessage? {
        val customMessageType = getCustomMessageType(v2TIMMessage)

        // This placeholder, carrying the "unsupported message" text, is returned when the type is
        // missing or has no registered class, except for customer-service plugin payloads (null).
        val textMessage = TextMessage()
        textMessage.apply {
            text = BaseApp.application.getString(R.string.chat_no_support_msg)
        }
        if (customMessageType.isNullOrEmpty()) {
            // With no type, customer-service plugin payloads are dropped and everything else shows
            // the placeholder text.
            return if (isCustomerService(v2TIMMessage)) null else textMessage
        }

        // parseGroupCreateMessage returns null, so the registry lookup below decides the class.
        var chatInfo: ImMessage? = parseGroupCreateMessage(v2TIMMessage)

        if (chatInfo == null) {
            var clz: Any? = null
            try {
                // A type with no registered class gives null through the safe call; the created
                // instance is then cast to ImMessage, so registered classes must extend it.
                clz = ImChatService.customMessageMap[customMessageType]?.createInstance()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
            chatInfo = clz as ImMessage?
        }

        // A type that can't be turned into a model follows the same rule as a missing type.
        if (chatInfo == null) {
            if (isCustomerService(v2TIMMessage)) {
                chatInfo = null
            } else {
                chatInfo = textMessage
            }
        }

        return chatInfo
    }

    private fun getCustomMessageType(v2TIMMessage: V2TIMMessage): String? {
        // Returns null for no custom element, empty data, malformed JSON or a non-string type;
        // e.g. {"type":"card"} gives "card", while {"type":3} gives null because Gson reads the
        // number as a Double.
        val customElem = v2TIMMessage.customElem ?: return null

        if (customElem.data == null || customElem.data.isEmpty()) {
            return null
        }

        val jsonData = String(customElem.data)
        Log.e(TAG, "customElem data: $jsonData")

        var jsonMap: HashMap<String, Any>?
        val gson = Gson()
        try {
            // Gson parses the payload into an untyped map, so the values are strings, Doubles,
            // lists or nested maps.
            jsonMap = gson.fromJson(jsonData, java.util.HashMap::class.java) as HashMap<String, Any>?
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "getCustomJsonMap error")
            jsonMap = null
        }
        val customType = jsonMap?.get("type")
        return if (customType is String) {
            customType
        } else {
            null
        }
    }

    /**
     * 是否客服插件消息
     */
    private fun isCustomerService(v2TIMMessage: V2TIMMessage): Boolean {
        val customElem = v2TIMMessage.customElem ?: return false

        if (customElem.data == null || customElem.data.isEmpty()) {
            return false
        }

        val jsonData = String(customElem.data)

        var jsonMap: HashMap<String, Any>?
        val gson = Gson()
        try {
            jsonMap = gson.fromJson(jsonData, java.util.HashMap::class.java) as HashMap<String, Any>?
        } catch (e: JsonSyntaxException) {
            Log.e(TAG, "getCustomJsonMap error")
            jsonMap = null
        }
        // True only when "type" is missing or null and the key customerServicePlugin is present:
        // {"customerServicePlugin":1} is true, {"type":"x","customerServicePlugin":1} is false,
        // and unparseable JSON is false.
        return jsonMap?.get("type") == null && jsonMap?.containsKey("customerServicePlugin") ?: false
    }

    private fun parseGroupCreateMessage(v2TIMMessage: V2TIMMessage): ImMessage? {
        return null
    }

    fun parseMessageList(v2TIMMessageList: List<V2TIMMessage?>?): List<ImMessage> {
        // A null list gives an empty list; null or unparseable entries are skipped, and the rest
        // keep their order.
        if (v2TIMMessageList == null) return emptyList()

        val chatInfoList = mutableListOf<ImMessage>()
        for (v2TIMMessage in v2TIMMessageList) {
            val chatInfo = parseMessage(v2TIMMessage)
            if (chatInfo != null) {
                chatInfoList.add(chatInfo)
            }
        }
        return chatInfoList
    }

    /**
     * 获取消息的显示名字
     */
    fun getDisplayName(timMessage: V2TIMMessage?): String? {
        if (timMessage == null) {
            return null
        }

        // The name is chosen in this order: group name card, friend remark, nickname, then the
        // sender ID; blank values count as missing.
        if (!timMessage.nameCard.isNullOrBlank()) {
            return timMessage.nameCard
        }

        if (!timMessage.friendRemark.isNullOrBlank()) {
            return timMessage.friendRemark
        }

        if (!timMessage.nickName.isNullOrBlank()) {
            return timMessage.nickName
        }

        return timMessage.sender
    }

    fun getDisplayString(v2TIMMessage: V2TIMMessage?): String? {
        if (v2TIMMessage == null) return null
        // Each call parses the raw message again, so a message that parses to null has no display
        // string.
        val imMessage = ChatMessageParser.parseMessage(v2TIMMessage) ?: return null
        // 状态 6：消息已撤回
        val display = if (imMessage.status.value == 6) {
            getRevokeMessageDisplayString(imMessage)
        } else {
            imMessage.onGetDisplayString()
        }
        // Both the revoke notice and the normal display string pass through FaceManager.emojiJudge
        // before they are returned.
        return FaceManager.emojiJudge(display)
    }

    fun getRevokeMessageDisplayString(msg: ImMessage?): String {
        val context = BaseApp.application
        // 状态 6：消息已撤回
        if (msg == null || msg.status.value != 6) {
            // Messages that are null or not revoked give an empty string.
            return ""
        } else {
            val sender = msg.sender
            val revoker = msg.revoker.value
            // The actor is the revoker's userId when present, otherwise the sender, so a message
            // revoked by its own sender takes the first branch.
            val actionName = if (revoker != null && !revoker.userId.isNullOrBlank()) revoker.userId else sender
            if (actionName == sender) {
                return if (msg.isSelf) {
                    context.resources.getString(R.string.chat_revoke_tips_you)
                } else {
                    // Group and one-to-one messages use the same revoke string with the sender's
                    // display name.
                    if (msg.isGroup) {
                        context.resources.getString(R.string.chat_revoke_tips, msg.userDisplayName)
                    } else {
                        context.resources.getString(R.string.chat_revoke_tips, msg.userDisplayName)
                    }
                }
            } else {
                // This branch is reached only when a revoker with a userId other than the sender's
                // exists, and it shows that revoker's display string.
                return context.resources.getString(R.string.chat_revoke_tips, revoker?.displayString ?: "")
            }
        }
    }
}
