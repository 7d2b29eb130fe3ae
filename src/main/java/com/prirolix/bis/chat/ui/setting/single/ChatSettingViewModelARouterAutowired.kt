/*
 * inject fetches the serialization service, then looks up AccountService through ARouter and
 * stores it in the view model's userService. The cast throws ClassCastException if the target is
 * not a ChatSettingViewModel.
 */
package com.prirolix.bis.chat.ui.setting.single

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

public class `ChatSettingViewModel$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
		val substitute = target as ChatSettingViewModel
		substitute.userService = ARouter.getInstance().navigation(AccountService::class.java)
	}
}
