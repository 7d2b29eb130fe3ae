/*
 * Sets the accountService field of a ModifySetPwdViewModel by looking up AccountService through
 * the ARouter singleton and assigning the result.
 */
package com.prirolix.bis.me.ui.setting.underage.modifypwd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `ModifySetPwdViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast is unchecked against the target, so passing any object other than a
        // ModifySetPwdViewModel throws ClassCastException.
        val substitute = target as ModifySetPwdViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
