/*
 * Turns a custom face message into a bean the chat list can show. onProcessMessage reads the image
 * address from the JSON in the custom element's data and the group index from its extension. It
 * stores a fixed localized label in extra, which onGetDisplayString returns. Bad or missing input
 * yields an empty url and index 0 rather than an exception.
 */
package com.prirolix.bis.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.FaceBean
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService

/**
 * 自定义表情消息：自定义消息，data 为 FaceBean 的 JSON（表情图片地址），description 为
 * [DESCRIPTION]，extension 为表情组序号
 */
class FaceMessageBean : TUIMessageBean() {
    var url: String = ""
    var groupIndex: Int = 0

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableDelete: Boolean = true

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val elem = v2TIMMessage.customElem
        val json = elem?.data?.let { String(it) } ?: ""
        url = try {
            Gson().fromJson(json, FaceBean::class.java)?.url ?: ""
        } catch (e: Exception) {
            ""
        }
        // A missing or non-numeric extension gives 0, while an extension of "3" gives group index
        // 3.
        groupIndex = elem?.extension?.let { String(it).toIntOrNull() } ?: 0
        extra = TUIChatService.getAppContext().getString(R.string.chat_extra_custom_face)
    }

    companion object {
        const val DESCRIPTION = "customFace"
    }
}
