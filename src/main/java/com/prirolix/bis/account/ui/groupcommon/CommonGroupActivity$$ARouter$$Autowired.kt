package com.prirolix.bis.account.ui.groupcommon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by ARouter through this class name; copies the "wtId" extra into the activity's id
class `CommonGroupActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommonGroupActivity
        // With no extras, or extras without "wtId", id keeps its current value, because that value
        // is also the default passed to getString.
        substitute.id =
            if (substitute.intent.extras == null) substitute.id else substitute.intent.extras!!.getString(
                "wtId",
                substitute.id
            )
    }
}
