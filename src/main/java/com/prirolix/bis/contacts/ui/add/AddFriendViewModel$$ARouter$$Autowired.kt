package com.prirolix.bis.contacts.ui.add

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

// ARouter finds this injector by its class name, so the name must stay as it is.
class `AddFriendViewModel$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type fails here with ClassCastException.
    val substitute = target as AddFriendViewModel
    // Overwrites the field on every inject call.
    substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
  }
}
