/*
 * Fills NoticeViewModel's dependencies for ARouter. inject fetches the SerializationService, casts
 * the given object to NoticeViewModel, and assigns accountService from ARouter's provider lookup
 * by interface class.
 */
package com.prirolix.bis.message.ui.group.notice

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter looks this class up by the name "<target>$$ARouter$$Autowired"
class `NoticeViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )
        // The hard cast throws ClassCastException for any object that isn't a NoticeViewModel.
        val target = `object` as NoticeViewModel
        target.accountService = ARouter.getInstance().navigation(
            AccountService::class.java
        )
    }
}
