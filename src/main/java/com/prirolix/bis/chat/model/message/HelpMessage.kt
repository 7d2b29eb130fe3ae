/*
 * Reads a helper-assistant custom IM message in two passes. onProcessMessage first decodes the
 * custom element's bytes as UTF-8 JSON into Help<Any> just to read detailType. It then decodes the
 * same text again as Help with the matching content type, and stores the result in one content
 * field. The other content fields stay as they were. The display string is a fixed label, and
 * every message-action flag is false.
 */
package com.prirolix.bis.chat.model.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType
import kotlin.text.Charsets

/**
 * ################ 小助手功能消息 ################
 * desc   : 小助手功能消息
 */
class HelpMessage : ImMessage() {

    /**
     * Envelope from the first parse. It is null when the data is missing or the JSON fails to
     * parse.
     */
    var help: Help<Any>? = null
    var mTextImageContent: TextImageContent? = null
    var mTextImageJumpContent: TextImageJumpContent? = null
    var mTextContent: List<QContent>? = null
    var mQContent: QListContent? = null
    var mImageContent: ImageContent? = null

    // 按泛型类型解析 JSON，失败时返回 null
    private inline fun <reified T> fromJson(json: String): T? {
        return try {
            // Because T is reified, the anonymous subclass's generic superclass records the full
            // type, for example Help<TextImageContent>. That includes the nested argument Moshi
            // needs to build content.
            val type = (object : MoshiUtil.MoshiTypeReference<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            MoshiUtil.moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A missing custom element or data becomes an empty string, which fails to parse and
        // leaves help null.
        help = fromJson<Help<Any>>(String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8))

        // A null help maps to an empty string, which matches no constant, so no content field is
        // set.
        when (help?.detailType ?: "") {
            QUESTION -> {
                mQContent =
                    fromJson<Help<QListContent>>(String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8))?.content
            }
            // Text messages reuse the QListContent shape and keep only its txtMsg list.
            TXT_MSG -> {
                mTextContent =
                    fromJson<Help<QListContent>>(String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8))?.content?.txtMsg
            }
            JUMP_MESSAGE -> {
                mTextImageJumpContent =
                    fromJson<Help<TextImageJumpContent>>(
                        String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8)
                    )?.content
            }
            IMG_AND_TXT_MSG -> {
                mTextImageContent =
                    fromJson<Help<TextImageContent>>(String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8))?.content
            }
            IMG_MSG -> {
                mImageContent =
                    fromJson<Help<ImageContent>>(String(v2TIMMessage.customElem?.data ?: byteArrayOf(), Charsets.UTF_8))?.content
            }
        }


        // Set even when parsing failed, so the display string is never null after processing.
        extra = "小助手消息"
    }

    override fun onGetDisplayString(): String? = extra

    // 小助手的消息不支持任何消息操作
    override val enableCopy: Boolean = false
    override val enableForward: Boolean = false
    override val enableMultiSelect: Boolean = false
    override val enableQuote: Boolean = false
    override val enableCollect: Boolean = false
    override val enableRevoke: Boolean = false
    override val enableTop: Boolean = false
    override val enableDelete: Boolean = false
    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false
    override fun getNotificationText(): String =
        AppConfig.getContext().getString(R.string.chat_message_notification_location)

    fun getDetailType(): String = help?.detailType ?: ""
}
