/*
 * Copies the "id", "type" and "showAddBtn" intent extras into a GroupRequestActivity's fields.
 * Each field keeps its current value when its extra is missing.
 */
package com.prirolix.bis.chat.ui.setting.group.req

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupRequestActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as GroupRequestActivity

        // If the extras bundle or the stored string is null, the existing groupId is kept.
        substitute.groupId = substitute.intent.extras?.getString(
            "id",
            substitute.groupId
        ) ?: substitute.groupId
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
        substitute.isShowAddBtn = substitute.intent.getBooleanExtra("showAddBtn", substitute.isShowAddBtn)
    }
}
