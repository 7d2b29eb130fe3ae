/*
 * Fills ConversationFoldViewModel's injected fields through ARouter: inject fetches the
 * ChatService provider and assigns it to chatService.
 */
package com.prirolix.bis.message.ui.group.fold

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.chat.ChatService

class `ConversationFoldViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type makes this cast throw ClassCastException.
        val target = `object` as ConversationFoldViewModel
        target.chatService = ARouter.getInstance().navigation(ChatService::class.java)
    }
}
