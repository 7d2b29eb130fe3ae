/*
 * Copies the launching intent's extras into a GroupWelcomeLanguageActivity. inject casts its
 * target to that activity, so any other object throws.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.welcome

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupWelcomeLanguageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java
    )
    val substitute = target as GroupWelcomeLanguageActivity
    // If there are no extras, or a key is missing, the field keeps its current value. "id" fills
    // groupId and "name" fills oldLanguage.
    substitute.groupId = (if (substitute.intent.extras ==
        null) substitute.groupId else substitute.intent.extras!!.getString("id", substitute.groupId))!!
    substitute.oldLanguage = (if (substitute.intent.extras ==
        null) substitute.oldLanguage else substitute.intent.extras!!.getString("name",
        substitute.oldLanguage))!!
    // The default is the field's own value, true unless it was already set.
    substitute.canEdit = substitute.intent.getBooleanExtra("canEditGroupInfo", substitute.canEdit)
  }
}
