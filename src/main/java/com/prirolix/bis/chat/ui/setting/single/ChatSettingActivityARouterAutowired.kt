package com.prirolix.bis.chat.ui.setting.single

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.bis.tuichat.bean.ChatInfo

/**
 * Fills [ChatSettingActivity.chatInfo] from the "chatInfo" extra; ARouter finds this injector by
 * its class name.
 */
class `ChatSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target; a missing extra gives null.
        val substitute = target as ChatSettingActivity
        substitute.chatInfo = substitute.intent.getSerializableExtra("chatInfo") as ChatInfo?
    }
}
