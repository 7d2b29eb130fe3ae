/*
 * Fills the dependencies of a PrivacySettingViewModel: inject fetches SerializationService and
 * LoginService from the ARouter singleton and assigns the latter to the target's loginService
 * field.
 */
package com.prirolix.bis.me.ui.setting.privacy

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.login.LoginService

// ARouter locates this class by name, so the name must stay as it is
class `PrivacySettingViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target fails at the !! with a NullPointerException, and a target of any other
        // type fails this cast.
        val substitute = target as PrivacySettingViewModel?
        substitute!!.loginService =
            ARouter.getInstance().navigation(LoginService::class.java)
    }
}
