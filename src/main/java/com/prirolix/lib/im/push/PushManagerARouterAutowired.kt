/*
 * Implements ARouter's ISyringe for PushManager: inject casts the target and fills its four
 * service fields from ARouter's provider lookup by interface.
 */
package com.prirolix.lib.im.push

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService
import com.prirolix.api.chat.ChatService
import com.prirolix.api.common.CommonService
import com.prirolix.api.home.HomeService

/**
 * 为 PushManager 注入 ARouter 服务。
 */
public class `PushManager$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target other than PushManager makes this cast throw ClassCastException.
    val substitute: PushManager = target as PushManager
    // Each field takes whatever provider ARouter resolves for that interface and replaces the
    // previous value.
    substitute.accountService = ARouter.getInstance().navigation(AccountService::class.java)
    substitute.commonService = ARouter.getInstance().navigation(CommonService::class.java)
    substitute.chatService = ARouter.getInstance().navigation(ChatService::class.java)
    substitute.homeService = ARouter.getInstance().navigation(HomeService::class.java)
  }
}
