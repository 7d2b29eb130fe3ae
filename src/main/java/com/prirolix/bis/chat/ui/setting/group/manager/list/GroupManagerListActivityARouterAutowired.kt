/*
 * Reads the launching intent's extras and copies the "id" string into the activity's groupId. The
 * current value is kept when there are no extras.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "id" intent extra into GroupManagerListActivity.groupId
class `GroupManagerListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        // Looks up ARouter's SerializationService and stores it in the field.
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is any other type.
        val substitute = target as GroupManagerListActivity
        val bundle = substitute.intent.extras
        // Bundle.getString returns the supplied non-null default when the key is absent, so the
        // assertion holds in that case.
        substitute.groupId = if (bundle == null) substitute.groupId else bundle.getString(
            "id",
            substitute.groupId
        )!!
    }
}
