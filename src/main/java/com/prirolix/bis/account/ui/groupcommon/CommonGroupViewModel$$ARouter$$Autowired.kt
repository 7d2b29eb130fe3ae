/*
 * Fills the @Autowired fields of a CommonGroupViewModel: inject fetches the serialization service
 * from ARouter, then casts its argument and assigns the AccountService that ARouter navigation
 * returns.
 */
package com.prirolix.bis.account.ui.groupcommon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this injector by its class name
class `CommonGroupViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(o: Any) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject gets anything other than a
        // CommonGroupViewModel.
        val substitute = o as CommonGroupViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
