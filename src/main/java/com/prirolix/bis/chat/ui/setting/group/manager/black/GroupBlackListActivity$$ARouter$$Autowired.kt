/*
 * Copies the "id" string extra from the launching intent into GroupBlackListActivity.groupId when
 * ARouter injects the activity.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.black

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupBlackListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if ARouter hands in any other target, so this syringe only serves
        // GroupBlackListActivity.
        val substitute = target as GroupBlackListActivity

        // With no extras or no "id" key, groupId keeps the value it already holds, for example its
        // default empty string.
        substitute.groupId = substitute.intent.extras?.getString("id", substitute.groupId) ?: substitute.groupId
    }
}
