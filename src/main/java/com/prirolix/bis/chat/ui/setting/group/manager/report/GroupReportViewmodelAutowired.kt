/*
 * Runs as ARouter's injector for GroupReportViewmodel: inject casts the target and fills its
 * accountService from ARouter's service lookup.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter locates this injector by its class name
class `GroupReportViewmodel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type makes this cast throw ClassCastException.
        val substitute = target as GroupReportViewmodel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
