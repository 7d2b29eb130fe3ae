/*
 * Copies the "selectedIdList" serializable extra from a GroupSelectActivity's launching intent
 * into its selectedIdList field. The field stays null when the intent has no such extra.
 */
package com.prirolix.bis.contacts.ui.mass.select.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupSelectActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any?) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if the injected object is not a GroupSelectActivity.
    val substitute = `object` as GroupSelectActivity
    substitute.selectedIdList = substitute.intent.getSerializableExtra("selectedIdList") as java.util.ArrayList<String>?
  }
}
