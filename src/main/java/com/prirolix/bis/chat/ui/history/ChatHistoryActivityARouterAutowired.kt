/*
 * Injects route arguments into a ChatHistoryActivity: inject casts the target and copies the
 * intent's "chatInfo" serializable extra into its chatInfo field.
 */
package com.prirolix.bis.chat.ui.history

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.bis.tuichat.bean.ChatInfo

/**
 * Autowired for ChatHistoryActivity
 */
class `ChatHistoryActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val activity = target as ChatHistoryActivity
        // A missing extra leaves chatInfo null.
        activity.chatInfo = activity.intent.getSerializableExtra("chatInfo") as ChatInfo?
    }
}
