package com.prirolix.bis.message.ui.group.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the activity's routed field from its launch intent; a missing extra leaves it null.
 */
class `ConversationSelectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ConversationSelectActivity
        substitute.selectedIdList = substitute.intent.getStringArrayListExtra("selectedIdList")
    }
}
