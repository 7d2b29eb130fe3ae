/*
 * Performs ARouter field injection for GroupManagerViewModel: inject looks up the serialization
 * service, casts the target to the view model and sets its userService from the AccountService
 * that ARouter resolves.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this class by name when injecting GroupManagerViewModel
class `GroupManagerViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is null or of any other type.
        val substitute = target as GroupManagerViewModel
        substitute.userService = ARouter.getInstance().navigation(
            AccountService::class.java
        )
    }
}
