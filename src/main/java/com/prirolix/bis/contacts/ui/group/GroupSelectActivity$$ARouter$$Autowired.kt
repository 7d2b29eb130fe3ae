/*
 * Sets GroupSelectActivity's selectedIdList from the "selectedIdList" serializable extra of its
 * intent when ARouter injects it, after first fetching SerializationService.
 */
package com.prirolix.bis.contacts.ui.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by ARouter through its class name
class `GroupSelectActivity$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as GroupSelectActivity
		// A missing extra leaves the list null, and the cast throws if the extra holds something
		// other than an ArrayList.
		substitute.selectedIdList = substitute.intent.getSerializableExtra("selectedIdList") as java.util.ArrayList<String>?
	}
}
