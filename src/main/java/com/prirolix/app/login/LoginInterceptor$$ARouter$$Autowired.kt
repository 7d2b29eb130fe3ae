package com.prirolix.app.login

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

/**
 * Injector of LoginInterceptor, found by ARouter under the Target$$ARouter$$Autowired name.
 */
class `LoginInterceptor$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        (target as LoginInterceptor).accountService = ARouter.getInstance().navigation(AccountService::class.java)
    }
}
