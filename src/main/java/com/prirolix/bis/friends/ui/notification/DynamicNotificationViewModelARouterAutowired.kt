/*
 * Lets ARouter fill DynamicNotificationViewModel's @Autowired field when the ViewModel calls
 * router().inject(this).
 */
package com.prirolix.bis.friends.ui.notification

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DynamicNotificationViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * The target must be a DynamicNotificationViewModel, or the cast throws. The AccountService
     * field is null when the lookup finds nothing.
     */
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        (target as DynamicNotificationViewModel).accountService = ARouter.getInstance()
            .navigation(AccountService::class.java)
    }
}
