/*
 * Fills ForwardSelectFriendViewModel's autowired field. Each inject call fetches AccountService
 * from the router and assigns it after casting the target, so a target of any other type fails
 * with a ClassCastException.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this injector by its class name
class `ForwardSelectFriendViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ForwardSelectFriendViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
