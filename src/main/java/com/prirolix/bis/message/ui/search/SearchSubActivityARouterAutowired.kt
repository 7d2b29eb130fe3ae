package com.prirolix.bis.message.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the conversation id ("ID") and search key ("KEY") from the launch intent; a missing extra
 * keeps the field's value.
 */
class `SearchSubActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SearchSubActivity
        substitute.conversationId = substitute.intent.getStringExtra("ID") ?: substitute.conversationId
        substitute.key = substitute.intent.getStringExtra("KEY") ?: substitute.key
    }
}
