/*
 * Decodes a custom IM message's payload bytes as JSON into a NameCard with Moshi and exposes its
 * user id, nickname and avatar as non-null strings. onProcessMessage must run first: it fills
 * nameCardData and sets extra, which onGetDisplayString returns. A parse failure is printed and
 * leaves nameCardData null, so all three getters return an empty string. The flags allow revoke,
 * delete, quote, pin, multi-select and forward but block copy, speak mode, collect and text
 * conversion. Quoting goes through NameCardReplyQuoteBean.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.reply.NameCardReplyQuoteBean
import com.prirolix.api.utils.MoshiUtil
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * 名片消息
 */
class CustomNameCardMessage: TUIMessageBean() {

    override val enableCopy: Boolean = false
    override val enableRevoke: Boolean = true
    override val enableSpeakMode: Boolean = false
    override val enableDelete: Boolean = true
    override val enableQuote: Boolean = true
    override val enableTop: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableForward: Boolean = true
    override val enableCollect: Boolean = false
    override val enableConvertText: Boolean = false

    /**
     * Stays null until onProcessMessage parses successfully.
     */
    private var nameCardData: NameCard? = null
    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A missing custom element gives an empty byte array, and so an empty string, which is not
        // valid JSON; the parse then fails into the catch.
        val json = String(v2TIMMessage.customElem?.data ?: ByteArray(0))
        nameCardData = try {
            // 通过 TypeReference 子类取得泛型实际类型
            val type = (object : MoshiUtil.MoshiTypeReference<NameCard>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            // fromJson can also return null without throwing, if the payload is the JSON literal
            // null.
            MoshiUtil.moshi.adapter<NameCard>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Set whether or not parsing succeeded, so the display text is always the fixed name-card
        // label and never card data.
        extra = AppConfig.context.getString(R.string.chat_extra_name_card)
    }

    /**
     * Falls back to an empty string both when parsing failed and when the field itself is null.
     */
    val nameCardUserId: String
        get() = nameCardData?.userId ?: ""

    val nameCardNickname: String
        get() = nameCardData?.nickName ?: ""

    val nameCardAvatar: String
        get() = nameCardData?.avatar ?: ""

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<TUIMessageBean>>? {
        return NameCardReplyQuoteBean::class.java
    }

    override fun showGroupSenderName(): Boolean {
        return true
    }


    data class NameCard(val nickName: String? = "", val avatar: String? = "",
                        val userId: String? = "", val type: String = "nameCard") : Serializable
}
