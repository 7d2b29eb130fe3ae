/*
 * Injects dependencies into a ClosePwdViewModel: inject casts the object and sets its
 * accountService from the AccountService that ARouter resolves.
 */
package com.prirolix.bis.me.ui.setting.underage.closepwd

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `ClosePwdViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null


    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)


        // Passing any other object type throws ClassCastException here.
        val substitute = obj as ClosePwdViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
