/*
 * Copies intent extras into a ForwardSelectGroupActivity's fields when inject is called with that
 * activity. Each field's current value serves as the default, so a missing extra leaves that field
 * unchanged.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ForwardSelectGroupActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  @Suppress("UNCHECKED_CAST")
  override fun inject(target: Any) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if target is any other type.
    val substitute = target as ForwardSelectGroupActivity
    substitute.multiSelect =
        substitute.intent.getBooleanExtra("multiSelect", substitute.multiSelect)
    substitute.isMergeForward =
        substitute.intent.getBooleanExtra("isMergeForward", substitute.isMergeForward)
    // For example, if forwardMessageCount is 0 and the intent has no such extra, it stays 0.
    substitute.forwardMessageCount =
        substitute.intent.getIntExtra("forwardMessageCount", substitute.forwardMessageCount)
  }
}
