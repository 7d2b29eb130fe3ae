/*
 * Supplies the ARouter-injected service for a MemberListViewModel: inject looks up a
 * SerializationService for itself, then casts the target and asks the ARouter instance for an
 * AccountService to assign to its accountService field.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.member

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `MemberListViewModel$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if anything other than a MemberListViewModel is
        // passed.
        val target = obj as MemberListViewModel
        target.accountService = ARouter.getInstance().navigation(AccountService::class.java)

    }
}
