/*
 * Looks up the account service through ARouter and assigns it to the view model's accountService
 * field.
 */
package com.prirolix.bis.message.compose.search.forward.contacts

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `SearchContactsViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other object type fails this cast and throws.
        `object` as SearchContactsViewModel
        `object`.accountService =
            ARouter.getInstance().navigation(AccountService::class.java) //自动注入字段，并且赋值

    }
}
