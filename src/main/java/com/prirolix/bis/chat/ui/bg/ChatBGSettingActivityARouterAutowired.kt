/*
 * ARouter's ISyringe hook copies launch-intent extras into ChatBGSettingActivity's id and type
 * fields, keeping each field's current value when its extra is absent.
 */
package com.prirolix.bis.chat.ui.bg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatBGSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ChatBGSettingActivity = target as ChatBGSettingActivity
        // When there are no extras, id stays as it was.
        substitute.id =
            if (null == substitute.intent.extras) substitute.id else substitute.intent.extras!!.getString(
                "id",
                substitute.id
            )
        // type!! requires type to be non-null before injection, which its default of 1 provides.
        substitute.type = substitute.intent.getIntExtra("type", substitute.type!!)
    }
}
