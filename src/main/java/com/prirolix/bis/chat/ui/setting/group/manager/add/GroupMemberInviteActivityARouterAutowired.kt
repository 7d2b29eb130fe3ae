/*
 * Copies the "id" string extra from the activity's launch intent into groupId, and keeps the
 * current value when the intent has no extras or no such key.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.add

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupMemberInviteActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject gets anything other than a GroupMemberInviteActivity.
        val substitute = target as GroupMemberInviteActivity
        substitute.groupId = if (null == substitute.intent.extras) substitute.groupId else substitute.intent.extras!!.getString(
            "id", substitute.groupId
        )
    }
}
