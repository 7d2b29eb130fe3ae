/*
 * Injects the application's dependencies: inject casts the target to DolphinChatApplication, so
 * any other target throws ClassCastException, then sets its accountService to the AccountService
 * ARouter returns; it also fetches SerializationService into a field.
 */
package com.prirolix.app.base

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DolphinChatApplication$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        (target as DolphinChatApplication).run {
            accountService =
                ARouter.getInstance().navigation(AccountService::class.java)
        }
    }
}
