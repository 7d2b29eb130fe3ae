/*
 * Gives a UserCardMEViewModel its accountService by asking ARouter for the AccountService
 * provider. A serialization service is fetched as well and kept in this injector's own field.
 */
package com.prirolix.bis.account.ui.cardme

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

public class `UserCardMEViewModel$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as UserCardMEViewModel
    substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
  }
}
