/*
 * Gives a NewSetPwdViewModel its AccountService by asking the ARouter singleton for that service
 * and writing it into the view model's accountService field.
 */
package com.prirolix.bis.me.ui.setting.underage.newpwd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `NewSetPwdViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws ClassCastException if inject receives anything other than a
        // NewSetPwdViewModel.
        val substitute = target as NewSetPwdViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
