/*
 * Injects dependencies into a DynamicFriendHomeViewModel: inject looks up services through the
 * ARouter singleton and assigns the account service to the target's public field.
 */
package com.prirolix.bis.friends.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `DynamicFriendHomeViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives null or an object of any other type.
        val target = `object` as DynamicFriendHomeViewModel
        target.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
