/*
 * Injects the AccountService into a ForwardSelectGroupViewModel: ARouter passes the view model to
 * inject, which looks up the provider by its interface and assigns it to accountService only after
 * the null check below.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `ForwardSelectGroupViewModel$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// A target of another class throws a cast exception here.
		val substitute = target as ForwardSelectGroupViewModel
		// A lateinit field stays unset when no AccountService provider is registered.
		ARouter.getInstance().navigation(AccountService::class.java)?.let { substitute.accountService = it }
	}
}
