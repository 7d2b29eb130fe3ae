/*
 * Fills `HelpQActivity.id` from its intent's "id" string extra when ARouter injects it. The
 * serialization service is fetched but not used for this String field.
 */
package com.prirolix.bis.chat.ui.helpchat.question

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HelpQActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as HelpQActivity
    val extras = substitute.intent.extras
    // The current `id` is kept when there are no extras or no "id" key.
    substitute.id = extras?.getString("id", substitute.id) ?: substitute.id
  }
}
