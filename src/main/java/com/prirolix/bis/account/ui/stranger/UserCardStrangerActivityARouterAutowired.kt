/*
 * Copies the wtId and from extras of the launching intent into a UserCardStrangerActivity, and
 * keeps each field's current value when its extra is missing.
 */
package com.prirolix.bis.account.ui.stranger

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserCardStrangerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as UserCardStrangerActivity
        // If the intent has no extras bundle, wtId keeps its current value.
        target.wtId =
            if (target.intent.extras == null) target.wtId else target.intent.extras!!
                .getString("wtId", target.wtId)
        // The current value of from is the default, so it must not be null here.
        target.from = target.intent.getIntExtra(
            "from",
            target.from!!
        )
    }
}
