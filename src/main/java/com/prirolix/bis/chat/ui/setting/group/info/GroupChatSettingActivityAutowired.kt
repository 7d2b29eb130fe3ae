/*
 * Fills the activity's chatInfo field from the launch intent's "chatInfo" extra. inject has to run
 * before any code reads chatInfo, which stays null when the extra is absent.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.bis.tuichat.bean.ChatInfo

// ARouter resolves this injector by its class name.
class `GroupChatSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if target is not a GroupChatSettingActivity.
        val substitute = target as GroupChatSettingActivity
        substitute.chatInfo =
            substitute.intent.getSerializableExtra("chatInfo") as ChatInfo?
    }
}
