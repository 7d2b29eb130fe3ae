/*
 * Copies the string extra "ticket" from the activity's intent into its ticket field, and keeps the
 * current value when there are no extras.
 */
package com.prirolix.bis.me.ui.setting.changebind

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ChangeBindAccountActivity$$ARouter$$Autowired` : ISyringe {
  private var  serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ChangeBindAccountActivity
    // getString with a default returns the existing ticket when the key is missing.
    substitute.ticket = if (substitute.intent.extras == null) substitute.ticket else substitute.intent.extras!!.getString("ticket", substitute.ticket)
  }
}
