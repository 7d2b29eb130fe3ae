/*
 * Performs ARouter field injection for QrCodeViewModel: inject casts the target to QrCodeViewModel
 * and assigns its accountService from the router's AccountService provider, also storing a
 * SerializationService lookup.
 */
package com.prirolix.bis.home.ui.scan

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `QrCodeViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (`object` as QrCodeViewModel).accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
