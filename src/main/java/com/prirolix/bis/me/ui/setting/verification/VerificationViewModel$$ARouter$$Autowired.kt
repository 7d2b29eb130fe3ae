/*
 * Fills a VerificationViewModel's dependencies: inject looks up a SerializationService and an
 * AccountService through ARouter, and stores the AccountService in the view model's userService
 * field.
 */
package com.prirolix.bis.me.ui.setting.verification

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `VerificationViewModel$$ARouter$$Autowired` : ISyringe {
    // Autowire service
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )


        // The cast throws ClassCastException if inject is given any object that is not a
        // VerificationViewModel.
        val target = `object` as VerificationViewModel
        target.userService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
