package com.prirolix.bis.tuichat.bean.message.reply

import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean

/**
 * 引用位置消息时显示的摘要：位置标题
 */
class LocationReplyQuoteBean : TUIReplyQuoteBean<TUIMessageBean>() {

    private var locationTitle = ""

    fun getLocationTitle() = locationTitle

    /**
     * Only a LocationMessageBean sets the title; any other bean keeps the previous value.
     */
    override fun onProcessReplyQuoteBean(messageBean: TUIMessageBean) {
        if (messageBean is LocationMessageBean) {
            locationTitle = messageBean.title
        }
    }
}
