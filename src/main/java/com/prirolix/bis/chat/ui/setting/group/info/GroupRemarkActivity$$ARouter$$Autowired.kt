/*
 * Copies the "id" and "remark" intent extras into a GroupRemarkActivity's groupId and originRemark
 * fields, keeping each field's current value when the intent has no extras or lacks that key.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupRemarkActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {

        serializationService =
            ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)

        val activity = target as GroupRemarkActivity

        // The default passed to getString covers a missing key, and the elvis fallback covers a
        // null extras bundle, so groupId is never set to null.
        activity.groupId = activity.intent.extras?.getString("id", activity.groupId)
            ?: activity.groupId

        activity.originRemark = activity.intent.extras?.getString("remark", activity.originRemark)
            ?: activity.originRemark

    }

}
