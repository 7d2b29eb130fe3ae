/*
 * Fills PasswordForgotActivity's type field from the launching intent's "type" int extra when
 * ARouter injection runs on that activity.
 */
package com.prirolix.app.login.ui.password

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PasswordForgotActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as PasswordForgotActivity
        // A missing extra keeps the current type, or 0 when type is null.
        target.type=target.intent.getIntExtra("type", target.type ?: 0)
    }
}
