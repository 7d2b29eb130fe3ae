/*
 * Looks up the account and chat services through ARouter and assigns them to a TuiChatViewModel
 * when ARouter asks this injector to fill that object.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService

// ARouter finds this injector by its generated class name.
class `TuiChatViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any object other than a
        // TuiChatViewModel.
        val viewModel = target as TuiChatViewModel
        viewModel.userService =
            ARouter.getInstance().navigation(AccountService::class.java)
        viewModel.chatService = ARouter.getInstance().navigation(ChatService::class.java)
    }
}
