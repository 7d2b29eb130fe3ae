package com.prirolix.bis.chat.ui.lanuage.add

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter looks this class up by name, so the name must keep the "$$ARouter$$Autowired" suffix
class `AddLanguageViewModel$$ARouter$$Autowired` : ISyringe{

    /**
     * ARouter序列化服务，解析intent的参数
     */
    private var serializationService: SerializationService? = null

    /**
     * The target is cast unchecked; anything other than an AddLanguageViewModel throws
     * ClassCastException.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as AddLanguageViewModel

        // Every inject call replaces userService with the provider ARouter currently resolves.
        substitute.userService = ARouter.getInstance().navigation(AccountService::class.java)
    }


}
