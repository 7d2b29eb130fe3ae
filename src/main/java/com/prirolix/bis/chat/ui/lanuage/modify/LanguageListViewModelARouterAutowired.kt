/*
 * Injects dependencies into a LanguageListViewModel. It casts the target, so any other type throws
 * ClassCastException, and sets userService from the router's AccountService lookup. It also
 * fetches and keeps a SerializationService.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

public open class `LanguageListViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as LanguageListViewModel
        substitute.userService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
