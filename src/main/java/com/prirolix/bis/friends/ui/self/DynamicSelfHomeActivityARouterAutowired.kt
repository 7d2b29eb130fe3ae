/*
 * Copies the "groupId" intent extra into DynamicSelfHomeActivity.originalSelectedGroupId when
 * ARouter injects the activity, after storing the SerializationService lookup in a field.
 */
package com.prirolix.bis.friends.ui.self

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `DynamicSelfHomeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target, or any target that is not this activity, fails this cast with an
        // exception.
        val substitute = target as DynamicSelfHomeActivity
        substitute.originalSelectedGroupId = if (substitute.intent.extras == null) substitute.originalSelectedGroupId else substitute.intent.extras!!.getString("groupId", substitute.originalSelectedGroupId)
    }
}
