/*
 * Holds the title of a merged-message bean for reply-quote display: onProcessReplyQuoteBean copies
 * it in and getTitle returns it.
 */
package com.prirolix.bis.tuichat.bean.message.reply

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.MergeMessageBean

class MergeReplyQuoteBean : TUIReplyQuoteBean<TUIMessageBean>() {

    private var title = ""

    fun getTitle() = title

    override fun onProcessReplyQuoteBean(messageBean: TUIMessageBean) {
        // Any other bean type leaves title at its empty default or earlier value.
        if (messageBean is MergeMessageBean) {
            title = messageBean.title
        }
    }
}
