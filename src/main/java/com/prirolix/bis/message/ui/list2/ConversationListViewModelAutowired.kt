/*
 * Fills a ConversationListViewModel's chatService and accountService by looking each one up
 * through ARouter, as an ISyringe that injects into a target passed in.
 */
package com.prirolix.bis.message.ui.list2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService

class `ConversationListViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException when target is not a ConversationListViewModel.
        val substitute = target as ConversationListViewModel
        substitute.chatService = ARouter.getInstance().navigation(ChatService::class.java)

        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)

    }
}
