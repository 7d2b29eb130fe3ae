/*
 * Injects the services into InputMoreFragmentV1, which calls the router from its init block.
 * inject casts the target to that fragment, so any other object throws. Each service is found by
 * its interface through ARouter and written straight into the fragment's public @JvmField fields.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.inputmore

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.call.CallService
import com.prirolix.api.chat.ChatService

/**
 * 为 InputMoreFragmentV1 注入服务
 */
// ARouter finds this injector by its generated class name.
class `InputMoreFragmentV1$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InputMoreFragmentV1
        // A service the router cannot find leaves that field null.
        substitute.callService = ARouter.getInstance()
            .navigation(CallService::class.java)
        substitute.chatService = ARouter.getInstance()
            .navigation(ChatService::class.java)
    }
}
