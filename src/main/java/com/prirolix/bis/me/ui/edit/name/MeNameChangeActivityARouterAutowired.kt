/*
 * Copies the "name" string extra from the activity's intent into MeNameChangeActivity.oldName when
 * ARouter injects autowired fields.
 */
package com.prirolix.bis.me.ui.edit.name

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeNameChangeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if target is null or not a MeNameChangeActivity.
        val substitute = target as MeNameChangeActivity
        // Missing extras, a missing key or a null value leave oldName unchanged.
        substitute.oldName =
            substitute.intent.extras?.getString("name", substitute.oldName) ?: substitute.oldName
    }
}
