/*
 * Fills VipCenterViewModel's accountService from ARouter's service lookup when called with that
 * view model. It also fetches a SerializationService into a field that nothing here reads.
 */
package com.prirolix.bis.vip.ui.vipcenter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

/**
 * 自动扫描注入
 * */
class `VipCenterViewModel$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casts without a check, so any target other than a VipCenterViewModel throws a
        // ClassCastException.
        val substitute = target as VipCenterViewModel
        substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
