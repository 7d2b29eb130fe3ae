/*
 * Supplies DynamicCreateViewModel's accountService by looking the service up through ARouter
 * navigation when the router injects that view model.
 */
package com.prirolix.bis.friends.ui.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DynamicCreateViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The argument must be a DynamicCreateViewModel, or the cast throws.
     */
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (`object` as DynamicCreateViewModel).accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
