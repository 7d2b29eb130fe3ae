/*
 * Fills a ChatViewModel's dependencies from ARouter: inject looks up a SerializationService into
 * its own field, then sets the target's accountService from the router.
 */
package com.prirolix.bis.chat.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `ChatViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // The cast throws ClassCastException if inject receives anything other than a
        // ChatViewModel.
        val chatViewModel = target as ChatViewModel
        chatViewModel.accountService =
            ARouter.getInstance().navigation(AccountService::class.java)
    }
}
