/*
 * Keeps the nickname from a name-card message so a reply quote can show it:
 * onProcessReplyQuoteBean fills it in and getNameCardText reads it back.
 */
package com.prirolix.bis.tuichat.bean.message.reply

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage

class NameCardReplyQuoteBean : TUIReplyQuoteBean<TUIMessageBean>() {

    private var nameCardText = ""

    fun getNameCardText() = nameCardText

    override fun onProcessReplyQuoteBean(messageBean: TUIMessageBean) {
        // Any other bean type leaves the text empty or unchanged.
        if (messageBean is CustomNameCardMessage) {
            this.nameCardText = messageBean.nameCardNickname
        }
    }
}
