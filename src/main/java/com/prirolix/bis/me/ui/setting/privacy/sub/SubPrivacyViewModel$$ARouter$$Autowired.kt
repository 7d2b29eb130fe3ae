/*
 * Wires a SubPrivacyViewModel to the login service: inject casts its target and stores in
 * loginService whatever ARouter returns for LoginService, overwriting any earlier value.
 */
package com.prirolix.bis.me.ui.setting.privacy.sub

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.login.LoginService

class `SubPrivacyViewModel$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// A target of the wrong type, or a null target, throws here, so the field keeps its value.
		val substitute = target as SubPrivacyViewModel
		// Leaves the field null when no LoginService provider is registered.
		substitute.loginService = ARouter.getInstance().navigation(LoginService::class.java)
	}
}
