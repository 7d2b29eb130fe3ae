/*
 * Reads a merged chat record from a custom message. onProcessMessage decodes the element's JSON
 * into MergeData with Gson and keeps its title and abstract lines. extra and the display string
 * hold a fixed localized forward label. Quoting such a message uses MergeReplyQuoteBean.
 */
package com.prirolix.bis.tuichat.bean.message

import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.bis.tuichat.bean.message.reply.MergeReplyQuoteBean

/**
 * 合并转发的聊天记录消息
 *
 * The record travels as a custom message whose data is
 * {"type":"merge","title":"xx的聊天记录","abstractList":["A：你好", ...]}.
 */
class MergeMessageBean : TUIMessageBean() {
    var title: String = ""
    var abstractList: List<String> = emptyList()

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableDelete: Boolean = true

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val json = v2TIMMessage.customElem?.data?.let { String(it) } ?: ""
        // Malformed JSON yields null through the catch, and an empty string makes Gson return
        // null, so both fall back to an empty title and an empty list below.
        val data = try {
            Gson().fromJson(json, MergeData::class.java)
        } catch (e: Exception) {
            null
        }
        title = data?.title ?: ""
        abstractList = data?.abstractList ?: emptyList()
        extra = TUIChatService.getAppContext().getString(R.string.forward_extra)
    }

    /** 合并消息的自定义数据 */
    class MergeData(
        val type: String = "merge",
        val title: String? = null,
        val abstractList: List<String>? = null
    )

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>>? {
        return MergeReplyQuoteBean::class.java
    }
}
