package com.prirolix.bis.account.ui.groupfriend

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.call.CallService

// 自动注入的类，ARouter 按类名查找
class `UserCardGroupFriendViewModel$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val instance = target as UserCardGroupFriendViewModel
        // Both services are looked up on every inject call; a missing provider leaves null.
        instance.accountService = ARouter.getInstance().navigation(AccountService::class.java)
        instance.callService = ARouter.getInstance().navigation(CallService::class.java)
    }
}
