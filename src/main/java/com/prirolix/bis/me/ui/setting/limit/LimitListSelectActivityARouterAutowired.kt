/*
 * Copies route extras from the activity's intent into its fields, keeping each field's current
 * value as the default when an extra is missing.
 */
package com.prirolix.bis.me.ui.setting.limit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the "title" and "type" route extras into LimitListSelectActivity
class `LimitListSelectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other type.
        val substitute = target as LimitListSelectActivity
        // The null check is needed because getString is called on the Bundle itself. getIntExtra
        // below copes with missing extras on its own.
        substitute.title =
            if (substitute.intent.extras == null) substitute.title else substitute.intent.extras!!
                .getString("title", substitute.title)
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
