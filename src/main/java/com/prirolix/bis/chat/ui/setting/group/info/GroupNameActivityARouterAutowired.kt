/*
 * Copies the "id" and "name" string extras from the intent into GroupNameActivity's fields. If the
 * extras are missing, or either key is absent, the field keeps its current value.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the autowired fields of [GroupNameActivity] from its intent extras.
 */
class `GroupNameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a GroupNameActivity.
        val substitute = target as GroupNameActivity

        // The getString default covers a missing key, and the elvis covers null extras. With no
        // extras at all, groupId stays "".
        substitute.groupId = substitute.intent.extras?.getString("id", substitute.groupId) ?: substitute.groupId
        substitute.originGroupName = substitute.intent.extras?.getString("name", substitute.originGroupName) ?: substitute.originGroupName
    }
}
