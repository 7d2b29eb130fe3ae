/*
 * Fills ForwardSelectFriendActivity fields from its launch intent. inject casts the target, then
 * reads multiSelect, isMergeForward and forwardMessageCount from the extras. When an extra is
 * absent, the field's current value is passed as the default, so the field keeps that value.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ForwardSelectFriendActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not this activity, or a null one, makes the cast throw before any field
        // is touched.
        `object` as ForwardSelectFriendActivity
        val intent = `object`.intent
        `object`.multiSelect = intent.getBooleanExtra("multiSelect", `object`.multiSelect)
        `object`.isMergeForward = intent.getBooleanExtra("isMergeForward", `object`.isMergeForward)
        `object`.forwardMessageCount = intent.getIntExtra("forwardMessageCount", `object`.forwardMessageCount)
    }
}
