/*
 * Fills GroupNicknameActivity's groupId and originNickname from the intent extras "id" and
 * "nickname", keeping each field's current value when the extras or key are absent.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupNicknameActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other object type.
        val target = `object` as GroupNicknameActivity

        target.run {
            this.groupId = target.intent.extras?.getString("id", this.groupId) ?: this.groupId
            this.originNickname = target.intent.extras?.getString("nickname", this.originNickname)?: this.originNickname
        }
    }
}
