package com.prirolix.bis.message.ui.group.modify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the group id and name from the launch intent; a missing extra keeps the field's value.
 */
class `ModifyGroupAddActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ModifyGroupAddActivity
        substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
        substitute.groupName = substitute.intent.getStringExtra("groupName") ?: substitute.groupName
    }
}
