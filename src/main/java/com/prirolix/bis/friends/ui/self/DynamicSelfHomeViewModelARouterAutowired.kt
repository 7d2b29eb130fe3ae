/*
 * Fills the @Autowired accountService field of DynamicSelfHomeViewModel by looking AccountService
 * up through ARouter. The view model's init runs it through router().inject(this).
 */
package com.prirolix.bis.friends.ui.self

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DynamicSelfHomeViewModel$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast throws ClassCastException if any other type is passed in.
		val substitute: DynamicSelfHomeViewModel = target as DynamicSelfHomeViewModel
		// Bean的属性 - accountService
		substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
	}
}
