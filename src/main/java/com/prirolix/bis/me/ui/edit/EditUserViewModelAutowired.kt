package com.prirolix.bis.me.ui.edit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter looks this class up by name when inject() is called on the view model
class `EditUserViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws if target is not EditUserViewModel; accountService is null when no
        // AccountService is registered.
        var model = target as EditUserViewModel
        model.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
