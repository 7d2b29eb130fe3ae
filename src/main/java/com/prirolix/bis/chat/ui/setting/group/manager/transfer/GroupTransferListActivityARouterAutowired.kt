/*
 * Copies launch-intent extras into a GroupTransferListActivity: the string "id" goes into groupId
 * and the int "data" into type. When an extra is missing, the field keeps its current value.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.transfer

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by the name "<activity class>$$ARouter$$Autowired"
class `GroupTransferListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: GroupTransferListActivity = obj as GroupTransferListActivity
        // If there is no extras bundle, groupId is left unchanged. Otherwise getString falls back
        // to the current groupId when "id" is absent.
        substitute.groupId = if (substitute.intent.extras == null) substitute.groupId else
            substitute.intent.extras?.getString("id", substitute.groupId)!!
        substitute.type = substitute.intent.getIntExtra("data", substitute.type)
    }
}
