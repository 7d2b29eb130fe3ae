/*
 * Sets GeneralSettingViewModel's loginService by looking up the LoginService provider through
 * ARouter when router().inject is called.
 */
package com.prirolix.bis.me.ui.setting.general

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.login.LoginService

/**
 * Injects the LoginService into GeneralSettingViewModel; ARouter finds this class by name.
 */
class `GeneralSettingViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // The serialization service is fetched and kept, but no field here uses it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casts without checking, so any other target type throws ClassCastException.
        val substitute = target as GeneralSettingViewModel
        substitute.loginService = ARouter.getInstance().navigation(LoginService::class.java)
    }
}
