/*
 * Injects ARouter parameters into an AddTagListActivity; inject casts its target to that activity,
 * so passing any other object throws ClassCastException.
 */
package com.prirolix.bis.account.ui.tag.addtaglist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddTagListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddTagListActivity
        // With no extras, or no "tagId" key, the field keeps its current value rather than
        // becoming null.
        substitute.tagId = if (substitute.intent.extras == null) substitute.tagId else substitute.intent.extras!!.getString("tagId", substitute.tagId)
    }
}
