/*
 * A view model that has the router inject its accountService when it is built, then forwards
 * user-card requests to that service.
 */
package com.prirolix.bis.account.ui.groupfriend.member

import android.app.Application
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

class MemberViewModel(app: Application) : BaseBisViewModel(app) {

    @Autowired
    @JvmField
    var accountService: AccountService? = null

    init {
        // Runs during construction, so the field is filled before any call to toUserCard.
        router().inject(this)
    }

    fun toUserCard(wtId: String) {
        // If accountService is null, the request is dropped without error.
        accountService?.apply {
            toUserCard(wtId, 5)
        }
    }
}
