/*
 * Fills the autowired service field of ChatBgSettingViewModel through ARouter; the view model
 * calls this from its own init block.
 */
package com.prirolix.bis.chat.ui.bg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter looks this class up by name
class `ChatBgSettingViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other object.
        target as ChatBgSettingViewModel
        target.userService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
