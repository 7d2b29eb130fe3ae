/*
 * Fills the view model's injected fields. inject casts the given object to
 * UserCardStrangerViewModel and sets accountService to the AccountService that ARouter resolves
 * through navigation.
 */
package com.prirolix.bis.account.ui.stranger

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter looks this class up by name
class `UserCardStrangerViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if given any other type.
        val target = `object` as UserCardStrangerViewModel
        target.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
