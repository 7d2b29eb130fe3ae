/*
 * Fills the autowired account service of a SearchViewModel by looking services up through the
 * ARouter singleton; inject expects its argument to be a SearchViewModel instance.
 */
package com.prirolix.bis.contacts.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// Injects ARouter services into SearchViewModel.
class `SearchViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // A null or non-SearchViewModel target throws here, after the serialization lookup has
        // already run.
        val substitute = target as SearchViewModel
        substitute.accountService =
            ARouter.getInstance().navigation(AccountService::class.java)
    }
}
