package com.prirolix.bis.contacts.ui.friendreqlist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
class `FriendRequestListViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // This result is stored but not used by this injection.
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Throws ClassCastException if called with any other target type.
        val substitute = target as FriendRequestListViewModel
        // Gets null when no AccountService provider is registered.
        substitute.accountService = ARouter.getInstance()
            .navigation(AccountService::class.java)
    }

}
