/*
 * Copies launch extras into a GroupMemberListSelectActivity's fields: "id" into groupId, "data"
 * into type and "limitNumber" into limit. Each field keeps its current value when its extra is
 * absent. ARouter calls inject with the activity as target.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.member

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupMemberListSelectActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other object.
        val substitute = target as GroupMemberListSelectActivity
        // The null check on extras avoids a NullPointerException when the activity was started
        // without extras.
        substitute.groupId =if (substitute.intent.extras == null) substitute.groupId else substitute.intent.extras!!.getString(
            "id", substitute.groupId)
        substitute.type = substitute.intent.getIntExtra("data", substitute.type)
        substitute.limit = substitute.intent.getIntExtra("limitNumber", substitute.limit)
    }
}
