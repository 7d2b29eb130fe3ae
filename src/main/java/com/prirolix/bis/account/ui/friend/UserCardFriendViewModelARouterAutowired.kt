/*
 * Injects the view model's two service fields by asking ARouter for the registered AccountService
 * and CallService providers when router().inject is called from the view model's init.
 */
package com.prirolix.bis.account.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.call.CallService

// 自动注入的类，ARouter 按类名查找
class `UserCardFriendViewModel$$ARouter$$Autowired` : ISyringe {
    // 自动注入的序列化服务
    private var serializationService: SerializationService? = null

    /**
     * The target must be a UserCardFriendViewModel, or the cast throws a ClassCastException.
     */
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        var instance = target as UserCardFriendViewModel

        instance.accountService = ARouter.getInstance().navigation(AccountService::class.java)
        instance.callService = ARouter.getInstance().navigation(CallService::class.java)
    }
}
