package com.prirolix.bis.chat.ui.setting.group.manager.call

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Fills the autowired fields of [GroupMemberListForCallActivity] from its intent extras.
 */
class `GroupMemberListForCallActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if given any other target.
        val substitute = target as GroupMemberListForCallActivity

        // A missing bundle or key leaves each field at its current value.
        substitute.groupId = substitute.intent.extras?.getString("id", substitute.groupId) ?: substitute.groupId
        substitute.limit = substitute.intent.getIntExtra("limitNumber", substitute.limit)
        substitute.isCalling = substitute.intent.getBooleanExtra("isCalling", substitute.isCalling)
    }
}
