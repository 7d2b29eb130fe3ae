/*
 * Copies launch extras from a ForwardSelectActivity's intent into its fields when ARouter
 * injection calls inject.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ForwardSelectActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if target is any other type.
    val substitute = target as ForwardSelectActivity
    // Each extra falls back to the field's current value, so a missing key leaves the activity's
    // default unchanged.
    substitute.enableMultiSelect = substitute.intent.getBooleanExtra("enableMultiSelect",
        substitute.enableMultiSelect)
    substitute.isMergeForward = substitute.intent.getBooleanExtra("isMergeForward",
        substitute.isMergeForward)
    substitute.forwardMessageCount = substitute.intent.getIntExtra("forwardMessageCount",
        substitute.forwardMessageCount)
  }
}
