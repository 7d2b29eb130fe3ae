/*
 * Decodes a custom IM message's JSON payload into a Tips with Moshi in onProcessMessage and uses
 * its content as the display text. Every action flag is false. The type getter falls back to the
 * same default type string when nothing was parsed.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType

/**
 * 黑名单消息
 */
class CustomTipsMessage: TUIMessageBean() {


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

    private var tips: Tips? = null
    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // A missing custom element yields an empty string, which fails to parse and leaves tips
        // null.
        val json = String(v2TIMMessage.customElem?.data ?: ByteArray(0))
        tips = try {
            // 通过 TypeReference 子类取得泛型实际类型
            val type = (object : MoshiUtil.MoshiTypeReference<Tips>() {}.javaClass.genericSuperclass as ParameterizedType)
                .actualTypeArguments.first()
            MoshiUtil.moshi.adapter<Tips>(type).fromJson(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Must follow the parse, because content reads tips; on failure extra becomes an empty
        // string.
        extra = content
    }

    val content: String
        get() = tips?.content ?: ""

    /**
     * Returns the same default as Tips.type when tips is null.
     */
    val type: String
        get() = tips?.type ?: "CustomMsg_Type_addBlack"

    data class Tips(val type: String = "CustomMsg_Type_addBlack",val content: String  = "")
}
