/*
 * Decodes a custom IM message's JSON payload into a NewFriendTips with Moshi in onProcessMessage
 * and shows its content as the message text. onProcessMessage must run before onGetDisplayString,
 * because it copies content into extra. All ten action flags are false, so the message offers no
 * revoke, delete, quote, forward or other action.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.reply.NameCardReplyQuoteBean
import com.prirolix.api.utils.MoshiUtil
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * 添加好友通知消息
 */
class CustomNewFriendTipsMessage: TUIMessageBean() {


    override val enableCopy: Boolean = false
    override val enableRevoke: Boolean = false
    override val enableSpeakMode: Boolean = false
    override val enableDelete: Boolean = false
    override val enableQuote: Boolean = false
    override val enableTop: Boolean = false
    override val enableMultiSelect: Boolean = false
    override val enableForward: Boolean = false
    override val enableCollect: Boolean = false
    override val enableConvertText: Boolean = false

    private var newFriendTips: NewFriendTips? = null
    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // With no custom element the bytes are empty, and the empty string fails to parse as JSON,
        // so the catch runs.
        val json = String(v2TIMMessage.customElem?.data ?: ByteArray(0))
        newFriendTips = try {
            // 通过 TypeReference 子类取得泛型实际类型
            val type = (object : MoshiUtil.MoshiTypeReference<NewFriendTips>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            MoshiUtil.moshi.adapter<NewFriendTips>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure newFriendTips stays null and content is an empty string.
            null
        }
        // Must run after the assignment above, because content reads newFriendTips.
        extra = content
    }

    /**
     * Returns an empty string both when parsing failed and when the JSON carries a null content.
     */
    val content: String
        get() = newFriendTips?.content ?: ""

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<TUIMessageBean>>? {
        return NameCardReplyQuoteBean::class.java
    }


    data class NewFriendTips(val content: String? = "", val type: String = "CustomMsg_Type_addFriend") : Serializable
}
