/*
 * Parses a custom IM message payload as a JSON name card and exposes the card's user id, nickname
 * and avatar, each falling back to an empty string. onProcessMessage must run first, because it
 * fills both the parsed card and the fixed label that the display string returns.
 */
package com.prirolix.bis.chat.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType
import kotlin.text.Charsets

/**
 * 用户名片消息
 */
class NameCardMessage: ImMessage() {

    /**
     * Stays null until onProcessMessage runs, or when parsing fails, so the getters below return
     * empty strings.
     */
    private var nameCardData: NameCard? = null

    override val enableSpeakMode: Boolean = false

    override val enableConvertText: Boolean = false

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCopy: Boolean = false
    override val enableCollect: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {

        // A message without a custom element decodes to an empty string, so parsing fails, the
        // error is caught below and the card stays null.
        val data = String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8)
        var model: NameCard? = null
        try {
            // Resolve the generic type argument captured by the anonymous type reference
            val genericSuperclass = object : MoshiUtil.MoshiTypeReference<NameCard>() {}.javaClass.genericSuperclass
                    as ParameterizedType
            val type = genericSuperclass.actualTypeArguments.first()
            model = MoshiUtil.moshi.adapter<NameCard>(type).fromJson(data)
        } catch (e: Exception) {
            // A parse failure is only logged, so the message still gets its label.
            e.printStackTrace()
        }
        nameCardData = model

        // This is set whether or not parsing succeeded, so the message's display text is always
        // this fixed label, never the nickname.
        extra = AppConfig.getContext().getString(R.string.chat_extra_name_card)
    }

    override fun onGetDisplayString(): String? {
        return extra
    }


    override fun getNotificationText(): String {
        // This reads the same string resource directly, so it does not depend on onProcessMessage
        // having run.
        return AppConfig.getContext().getString(R.string.chat_extra_name_card)
    }


    /**
     * The businessID key maps onto type, and the defaults let a payload with missing keys still
     * parse.
     */
    @JsonClass(generateAdapter = true)
    data class NameCard(

        @Json(name = "nickName")
        val nickName: String = "",

        @Json(name = "avatar")
        val avatar: String = "",

        @Json(name = "userId")
        val userId: String = "",

        @Json(name = "businessID")
        override val type: String = "nameCard"

    ): CustomMessageData(type = type)

    fun getNameCardUserId(): String {
        return nameCardData?.userId ?: ""
    }

    fun getNameCardNickname(): String {
        return nameCardData?.nickName ?: ""
    }

    fun getNameCardAvatar(): String {
        return nameCardData?.avatar ?: ""
    }

}
