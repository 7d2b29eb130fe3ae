/*
 * Copies launch extras from the activity's intent into ChatHistoryCategoryActivity fields when
 * ARouter calls inject, so initialPage and chatInfo are only set after that call.
 */
package com.prirolix.bis.chat.ui.history

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.bis.tuichat.bean.ChatInfo

class `ChatHistoryCategoryActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChatHistoryCategoryActivity
        // Keeps the field's current value when the intent carries no initialPage extra.
        substitute.initialPage =
            substitute.intent.getIntExtra("initialPage", substitute.initialPage)
        substitute.chatInfo =
            substitute.intent.getSerializableExtra("chatInfo") as ChatInfo?
    }
}
