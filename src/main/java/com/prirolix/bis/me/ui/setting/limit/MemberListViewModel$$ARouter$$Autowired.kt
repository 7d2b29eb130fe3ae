/*
 * Gives a MemberListViewModel its AccountService through ARouter: inject takes the view model as
 * its target and writes the provider it looks up into accountService.
 */
package com.prirolix.bis.me.ui.setting.limit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `MemberListViewModel$$ARouter$$Autowired` : ISyringe {
	private var serializationService: SerializationService? = null

	override fun inject(target: Any?) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		// The cast expects a MemberListViewModel, and anything else throws before the field is
		// touched.
		val substitute = target as MemberListViewModel
		substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
	}
}
