/*
 * Fills the autowired field of DynamicBackgroundManageViewModel: inject looks up
 * SerializationService and AccountService through the ARouter instance and assigns the account
 * service to the given view model.
 */
package com.prirolix.bis.friends.ui.background

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DynamicBackgroundManageViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(o: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any object other than this view model.
        val instance = o as DynamicBackgroundManageViewModel
        instance.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
