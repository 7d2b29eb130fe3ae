/*
 * Turns IM SDK messages into the beans the chat screens draw, and builds the summary and recall
 * text shown for them. parseMessage picks a bean class from the element type, sending custom
 * elements through parseCustomMessage, which reads their JSON payload against two fixed lookup
 * maps. The new bean is then filled from the message. parseMessageList and getDisplayString build
 * on parseMessage, while getRevokeMessageDisplayString and getSenderNameString pick display names
 * from the message's revoker and sender fields. The object keeps no mutable state.
 */
package com.prirolix.bis.tuichat.util

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.ChatConstants
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.bis.tuichat.bean.message.CustomAlbumMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomBusinessCardMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.bis.tuichat.bean.message.CustomCommunityInvitationMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomGroupTipsMessage
import com.prirolix.bis.tuichat.bean.message.CustomLocationMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage
import com.prirolix.bis.tuichat.bean.message.CustomNewFriendTipsMessage
import com.prirolix.bis.tuichat.bean.message.CustomNotesMessageBean
import com.prirolix.bis.tuichat.bean.message.CustomTipsMessage
import com.prirolix.bis.tuichat.bean.message.FaceMessageBean
import com.prirolix.bis.tuichat.bean.message.FileMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.bis.tuichat.bean.message.MergeMessageBean
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.bean.message.TextMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean

/**
 * 把 IM 消息解析成界面使用的消息 bean
 */
object ChatMessageParser {
    /**
     * Tag of the error logs written in parseCustomMessage; TUIChatLog puts its own prefix in
     * front.
     */
    private const val TAG = "ChatMessageParser"

    /** 合并转发消息的自定义 type */
    const val CUSTOM_BUSINESS_TYPE_MERGE = "merge"

    /** "type" of the custom data -> bean class */
    private val customTypeMap: Map<String, Class<out TUIMessageBean>> = mapOf(
        ChatConstants.CUSTOM_BUSINESS_TYPE_COLLECTION to CustomCollectionMessage::class.java,
        ChatConstants.CUSTOM_BUSINESS_TYPE_NAME_CARD to CustomNameCardMessage::class.java,
        ChatConstants.CUSTOM_BUSINESS_TYPE_BLACK_TIPS to CustomTipsMessage::class.java,
        ChatConstants.CUSTOM_BUSINESS_TYPE_DELETE_FRIEND_TIPS to CustomTipsMessage::class.java,
        ChatConstants.CUSTOM_BUSINESS_TYPE_NEW_FRIEND_TIPS to CustomNewFriendTipsMessage::class.java,
        ChatConstants.CUSTOM_BUSINESS_TYPE_GROUP_TIPS to CustomGroupTipsMessage::class.java,
        CUSTOM_BUSINESS_TYPE_MERGE to MergeMessageBean::class.java,
    )

    /** "businessID" of the custom data -> bean class */
    private val businessIdMap: Map<String, Class<out TUIMessageBean>> = mapOf(
        "collect_note_message" to CustomNotesMessageBean::class.java,
        "album_message" to CustomAlbumMessageBean::class.java,
        "business_card" to CustomBusinessCardMessageBean::class.java,
        "community_invitation" to CustomCommunityInvitationMessageBean::class.java,
        "location_message" to CustomLocationMessageBean::class.java,
    )

    /**
     * Null for a null or deleted message and for one without an element.
     */
    @JvmStatic
    fun parseMessage(v2TIMMessage: V2TIMMessage?): TUIMessageBean? {
        if (v2TIMMessage == null) return null
        // A message marked deleted is dropped before its element is looked at, so it never becomes
        // a bean.
        if (v2TIMMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED) return null
        // Any element type not listed returns null straight from the when, so setCommonAttribute
        // and onProcessMessage are skipped for it.
        val bean: TUIMessageBean = when (v2TIMMessage.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> TextMessageBean()
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> ImageMessageBean()
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> SoundMessageBean()
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> VideoMessageBean()
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> FileMessageBean()
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> LocationMessageBean()
            // parseCustomMessage never returns null, so an unknown custom payload still yields a
            // bean.
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> parseCustomMessage(v2TIMMessage)
            else -> return null
        }
        // Common attributes are set before the type-specific processing; for
        // UnsupportedMessageBean, onProcessMessage is where extra gets the text that
        // onGetDisplayString later returns.
        bean.setCommonAttribute(v2TIMMessage)
        bean.onProcessMessage(v2TIMMessage)
        return bean
    }

    /**
     * Messages that parse to null are left out.
     */
    @JvmStatic
    fun parseMessageList(v2TIMMessageList: List<V2TIMMessage?>?): List<TUIMessageBean> {
        if (v2TIMMessageList == null) return emptyList()
        // Both null entries and messages that parse to null drop out, and order is kept: [text,
        // null, deleted] gives one bean.
        return v2TIMMessageList.mapNotNull { parseMessage(it) }
    }

    /**
     * A custom message is matched by its "type", then its "businessID", then the face
     * description; anything else shows as the unsupported-message text.
     */
    private fun parseCustomMessage(v2TIMMessage: V2TIMMessage): TUIMessageBean {
        // customElem may be null; then the description check fails and the data becomes an empty
        // string, which Gson turns into a null map, so the result is UnsupportedMessageBean.
        val elem = v2TIMMessage.customElem
        // The face check runs before any JSON parsing, so a face element is matched by description
        // alone.
        if (elem?.description == FaceMessageBean.DESCRIPTION) {
            return FaceMessageBean()
        }
        val json = elem?.data?.let { String(it) } ?: ""
        // Text that is not a JSON object, such as a plain string or an array, throws here; it is
        // logged and handled as if there were no keys.
        val map: Map<*, *>? = try {
            Gson().fromJson(json, Map::class.java)
        } catch (e: Exception) {
            TUIChatLog.e(TAG, "parseCustomMessage: not JSON: $json")
            null
        }
        // Gson reads JSON numbers into a Map as Double, so {"businessID":1} gives 1.0 and the as?
        // String cast turns it into null.
        val type = map?.get(ChatConstants.KEY_CUSTOM_BUSINESS_TYPE) as? String
        val businessId = map?.get("businessID") as? String
        // "type" wins over "businessID": a payload whose type is in customTypeMap and whose
        // businessID is also known gets the type's class.
        val clazz = customTypeMap[type] ?: businessIdMap[businessId]
        if (clazz != null) {
            try {
                // Reflection needs a no-argument constructor; if creating the instance fails, the
                // error is logged and the code falls through to the unsupported bean.
                return clazz.getDeclaredConstructor().newInstance()
            } catch (e: Exception) {
                TUIChatLog.e(TAG, "parseCustomMessage: cannot create $clazz: $e")
            }
        }
        return UnsupportedMessageBean()
    }

    /**
     * 会话列表等处显示的摘要；撤回的消息显示撤回提示
     */
    @JvmStatic
    fun getDisplayString(v2TIMMessage: V2TIMMessage?): String? {
        // Null messages, deleted messages and unhandled element types all give null here.
        val bean = parseMessage(v2TIMMessage) ?: return null
        // A message recalled by the local user shows the recall sentence in place of its content.
        val display = if (bean.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            getRevokeMessageDisplayString(bean)
        } else {
            bean.onGetDisplayString()
        }
        // Both branches pass through FaceManager.emojiJudge before being returned.
        return FaceManager.emojiJudge(display)
    }

    /**
     * "你撤回了一条消息" for own messages, otherwise "<name>撤回了一条消息".
     */
    @JvmStatic
    fun getRevokeMessageDisplayString(bean: TUIMessageBean): String {
        val context = TUIChatService.getAppContext()
        val message = bean.v2TIMMessage
        // A recall of one's own message uses the fixed "you" string, with no name looked up.
        return if (bean.isSelf) {
            context.getString(R.string.chat_revoke_tips_you)
        } else {
            val revoker = message?.revokerInfo
            // Someone other than the sender recalled it: their nickname is used, or their user id
            // when the nickname is blank. For example, revoker "u2" with an empty nickname on a
            // message from "u1" gives "u2".
            val name = if (revoker != null && revoker.userID != message.sender) {
                revoker.nickName?.takeIf { it.isNotBlank() } ?: revoker.userID
            } else {
                getSenderNameString(message)
            }
            // A missing name is passed as an empty string so the format still gets its argument.
            context.getString(R.string.chat_revoke_tips, name ?: "")
        }
    }

    /**
     * 发送者显示名：群名片，然后好友备注、昵称，最后是用户 id
     */
    @JvmStatic
    fun getSenderNameString(v2TIMMessage: V2TIMMessage?): String? {
        if (v2TIMMessage == null) return null
        // Blank values are skipped, not only nulls: a name card of "  " falls through to the
        // friend remark. The sender id is the last resort and may itself be null.
        return v2TIMMessage.nameCard?.takeIf { it.isNotBlank() }
            ?: v2TIMMessage.friendRemark?.takeIf { it.isNotBlank() }
            ?: v2TIMMessage.nickName?.takeIf { it.isNotBlank() }
            ?: v2TIMMessage.sender
    }

    /**
     * 无法识别的自定义消息，显示“不支持的消息”
     */
    class UnsupportedMessageBean : TUIMessageBean() {
        /**
         * Lets the user delete these messages like any other.
         */
        override val enableDelete: Boolean = true

        /**
         * Returns whatever onProcessMessage stored in extra.
         */
        override fun onGetDisplayString(): String = extra

        override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
            // The text comes from the app context, so it follows the app's locale at the moment
            // the message is parsed.
            extra = TUIChatService.getAppContext().getString(R.string.chat_no_support_msg)
        }
    }
}
