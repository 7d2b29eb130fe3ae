/*
 * Implements ARouter's ISyringe so that a GroupChatViewModel gets its userService filled with the
 * AccountService that the router's service lookup returns.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `GroupChatViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    /**
     * The target must be a GroupChatViewModel; any other object makes the cast throw a
     * ClassCastException before userService is set.
     */
    override fun inject(target: Any) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Bind fields

        // userService
        (target as GroupChatViewModel).userService = ARouter.getInstance().navigation(AccountService::class.java)

    }

}
