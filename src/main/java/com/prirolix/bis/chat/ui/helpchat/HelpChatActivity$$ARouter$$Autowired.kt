/*
 * Fills HelpChatActivity.id from the launching intent's extras under the key "id", keeping the
 * current value when there are no extras or no such key.
 */
package com.prirolix.bis.chat.ui.helpchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HelpChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a HelpChatActivity.
        val substitute = target as HelpChatActivity
        val bundle = substitute.intent.extras
        substitute.id =
            if (null == bundle) substitute.id else bundle.getString(
                "id",
                substitute.id
            )
    }
}
