/*
 * Copies the id, name and avatar extras from the target activity's launch intent into its fields,
 * and leaves each field unchanged when the extras or that key are absent.
 */
package com.prirolix.bis.account.ui.wttalk.setinfo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Inject helper for com.prirolix.bis.account.ui.wttalk.setinfo.TalkActivity
 */
class `TalkActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws ClassCastException if given anything other than a TalkActivity.
    val substitute = target as TalkActivity
    // The elvis fallback covers a null extras Bundle, and the getString default covers a missing
    // key.
    substitute.id = substitute.intent.extras?.getString("id", substitute.id) ?: substitute.id
    substitute.name = substitute.intent.extras?.getString("name", substitute.name) ?: substitute.name
    substitute.avatar = substitute.intent.extras?.getString("avatar", substitute.avatar) ?: substitute.avatar
  }
}
