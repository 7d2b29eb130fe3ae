/*
 * Fills a DynamicFriendHomeActivity's user fields and originalSelectedGroupId from its intent
 * extras when ARouter injects it; a target of any other type makes the cast throw.
 */
package com.prirolix.bis.friends.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
class `DynamicFriendHomeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`target`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DynamicFriendHomeActivity
        val bundle = substitute.intent.extras
        // A null bundle or a missing key leaves each field at its current value; for example, with
        // no "userId" extra the existing userId is kept.
        substitute.userId = bundle?.getString("userId", substitute.userId) ?: substitute.userId
        substitute.userName = bundle?.getString("userName", substitute.userName) ?: substitute.userName
        substitute.userAvatar = bundle?.getString("userAvatar", substitute.userAvatar) ?: substitute.userAvatar
        // The extra key here is "groupId", not the field's own name.
        substitute.originalSelectedGroupId = bundle?.getString("groupId", substitute.originalSelectedGroupId) ?: substitute.originalSelectedGroupId
    }
}
