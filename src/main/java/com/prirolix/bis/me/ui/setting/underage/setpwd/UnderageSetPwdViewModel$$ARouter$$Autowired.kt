/*
 * Fills the accountService field of an UnderageSetPwdViewModel with the AccountService found
 * through the ARouter singleton.
 */
package com.prirolix.bis.me.ui.setting.underage.setpwd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `UnderageSetPwdViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not an UnderageSetPwdViewModel makes this cast throw
        // ClassCastException before the field is written.
        val substitute = target as UnderageSetPwdViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
