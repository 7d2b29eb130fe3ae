package com.prirolix.bis.me.ui.setting.security

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this class by the name "<target class>$$ARouter$$Autowired"
open class `SecuritySettingViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val developService = `object` as SecuritySettingViewModel
        // A cast failure throws here if inject is handed any other type.
        developService.accountService = ARouter.getInstance().navigation(
            AccountService::class.java
        )
    }
}
