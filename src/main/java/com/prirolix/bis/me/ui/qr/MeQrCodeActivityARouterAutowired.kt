/*
 * Copies up to four string extras from the activity's intent into its fields with the same names,
 * keeping a field's current value when its extra is absent.
 */
package com.prirolix.bis.me.ui.qr

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the route extras into [MeQrCodeActivity]; ARouter looks this class up by name.
 */
public class `MeQrCodeActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws a ClassCastException for any other target type.
    val substitute = target as MeQrCodeActivity
    // getString falls back to the default when the key is missing or maps to null, and the elvis
    // covers a null bundle. Example: if only "name" is present, wtId stays "".
    substitute.wtId = substitute.intent.getExtras()?.getString("wtId", substitute.wtId) ?: substitute.wtId
    substitute.name = substitute.intent.getExtras()?.getString("name", substitute.name) ?: substitute.name
    substitute.qrCode = substitute.intent.getExtras()?.getString("qrCode", substitute.qrCode) ?:
        substitute.qrCode
    substitute.avatar = substitute.intent.getExtras()?.getString("avatar", substitute.avatar) ?:
        substitute.avatar
  }
}
