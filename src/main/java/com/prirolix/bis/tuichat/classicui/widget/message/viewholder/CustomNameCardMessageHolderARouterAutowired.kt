/*
 * Supplies the injector that ARouter looks up for CustomNameCardMessageHolder. inject fetches
 * AccountService from ARouter and assigns it to the holder's public field.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter 按类名 "<目标类名>$$ARouter$$Autowired" 查找注入器
class `CustomNameCardMessageHolder$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Passing any other target type throws ClassCastException.
        val substituteParent = target as CustomNameCardMessageHolder

        substituteParent.accountService =
            ARouter.getInstance().navigation(AccountService::class.java)
    }
}
