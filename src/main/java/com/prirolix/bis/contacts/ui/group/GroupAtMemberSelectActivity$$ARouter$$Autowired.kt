package com.prirolix.bis.contacts.ui.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the route extras into [GroupAtMemberSelectActivity]; ARouter looks this class up by name.
 */
class `GroupAtMemberSelectActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	/** A missing extra keeps the field's current value. */
	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// Throws ClassCastException for any other target type.
		val substitute = target as GroupAtMemberSelectActivity
		val extras = substitute.intent.extras
		substitute.canManagerGroup = extras?.getBoolean("canManagerGroup", substitute.canManagerGroup) ?: substitute.canManagerGroup
		substitute.groupId = extras?.getString("groupName", substitute.groupId) ?: substitute.groupId
	}
}
