/*
 * Fills a SearchViewModel's chatService and accountService fields by asking ARouter for an
 * implementation of each service interface.
 */
package com.prirolix.bis.message.ui.search

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService

// ARouter finds this injector by the class name of SearchViewModel plus "$$ARouter$$Autowired".
class `SearchViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives anything other than a
        // SearchViewModel.
        val substitute = target as SearchViewModel
        // The target's fields are nullable, and the ViewModel calls through them only with safe
        // calls.
        substitute.chatService = ARouter.getInstance().navigation(ChatService::class.java)


        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }


}
