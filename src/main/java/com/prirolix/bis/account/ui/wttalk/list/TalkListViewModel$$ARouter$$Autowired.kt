/*
 * Sets a TalkListViewModel's userService to the AccountService provider that ARouter resolves from
 * the interface class; any other target type makes the cast throw.
 */
package com.prirolix.bis.account.ui.wttalk.list

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// 自动注入的类，ARouter 按类名查找
class `TalkListViewModel$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val instance = target as TalkListViewModel
        instance.userService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
