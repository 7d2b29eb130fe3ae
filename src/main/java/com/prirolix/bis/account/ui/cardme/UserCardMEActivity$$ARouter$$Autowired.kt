/*
 * Fills a UserCardMEActivity's userId and from fields from its launch intent. Each field keeps its
 * current value when its key is missing, and userId is read only when the intent carries an extras
 * bundle.
 */
package com.prirolix.bis.account.ui.cardme

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `UserCardMEActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as UserCardMEActivity
    substitute.userId = if (substitute.intent.extras == null) substitute.userId else substitute.intent.extras!!.getString("userId", substitute.userId)
    substitute.from = substitute.intent.getIntExtra("from", substitute.from!!)
  }
}
