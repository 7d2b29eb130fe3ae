/*
 * Fills FillAccountInfoViewModel's autowired field by looking up the AccountService implementation
 * through ARouter and assigning it to accountService.
 */
package com.prirolix.bis.account.ui.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter locates this injector by its class name
class `FillAccountInfoViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This cast throws if the target is null or of any other type.
        val substitute = target as FillAccountInfoViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
