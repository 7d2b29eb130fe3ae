/*
 * Copies the `background` intent extra into the matching field of DynamicBackgroundPreviewActivity
 * when ARouter injects it.
 */
package com.prirolix.bis.friends.ui.background

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `DynamicBackgroundPreviewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any?) {
    serializationService = ARouter.getInstance().navigation(
      SerializationService::class.java
    )
    // Throws ClassCastException if given anything other than that activity.
    val target = `object` as DynamicBackgroundPreviewActivity
    // Keeps the field's current value when extras are missing, the key is absent, or the key maps
    // to null.
    target.background = target.intent.extras?.getString(
        "background", target.background
    ) ?: target.background
  }
}
