/*
 * Copies the "id" string extra from the launch intent into a GroupMemberDeleteActivity's groupId
 * when ARouter injection runs; the target must be that activity, or the cast fails.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.delete

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupMemberDeleteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GroupMemberDeleteActivity
        if (substitute.intent.getExtras() == null) {
            substitute.groupId = substitute.groupId
        } else {
            val key = "id"
            // getString falls back to the current groupId when "id" is absent, so a missing key
            // leaves the field unchanged, as a missing bundle does.
            substitute.groupId = substitute.intent. extras!!.getString(key, substitute.groupId)
        }
    }
}
