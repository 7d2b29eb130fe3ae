/*
 * Copies the "loginKey" intent extra into WebConfirmLoginActivity.loginKey when ARouter injects
 * that activity.
 */
package com.prirolix.app.login.ui.web

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebConfirmLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null 
    
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebConfirmLoginActivity
        val extras = substitute.intent.extras
        // With no extras, or no such key, the field keeps its current value, because getString
        // falls back to it.
        substitute.loginKey = if (extras == null) substitute.loginKey else extras.getString("loginKey", substitute.loginKey)
    }
}
