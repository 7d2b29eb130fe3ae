/*
 * Copies the "nickName", "tags" and "wtId" intent extras into the matching fields of a
 * UserSetTagActivity, keeping each field's current value when the intent has no extras or lacks
 * that key.
 */
package com.prirolix.bis.account.ui.tag.set

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserSetTagActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null
	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

		// The cast throws ClassCastException if any other kind of object is passed in.
		val substitute = target as UserSetTagActivity
		// getString's default is the field's own value, so a missing key leaves it unchanged; for
		// example, with no "nickName" extra, a null nickName stays null.
		substitute.nickName = if (substitute.intent.extras == null) substitute.nickName else substitute.intent.extras!!.getString("nickName", substitute.nickName)
		substitute.tags = if (substitute.intent.extras == null) substitute.tags else substitute.intent.extras!!.getString("tags", substitute.tags)
		substitute.wtId = if (substitute.intent.extras == null) substitute.wtId else substitute.intent.extras!!.getString("wtId", substitute.wtId)
	}

}
