/*
 * Copies launch extras into fields of UserCardGroupFriendActivity for ARouter injection; each
 * field keeps its current value when its extra is absent.
 */
package com.prirolix.bis.account.ui.groupfriend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserCardGroupFriendActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // Throws if target is null or not a UserCardGroupFriendActivity.
        val substitute = target as UserCardGroupFriendActivity

        // String reads check extras for null first because Bundle lookups need a Bundle, while the
        // Intent getters below already return the default when there are no extras.
        substitute.userId = if (null == substitute.intent.extras) substitute.userId else substitute.intent.extras!!.getString("wtId", substitute.userId)
        substitute.isSecurity = substitute.intent.getBooleanExtra("isSecurity", substitute.isSecurity)
        substitute.selfIdentity = substitute.intent.getIntExtra("selfIdentity", substitute.selfIdentity)
        substitute.from = substitute.intent.getIntExtra("from", substitute.from)
        substitute.groupNumber = if (null == substitute.intent.extras) substitute.groupNumber else substitute.intent.extras!!.getString("groupNumber", substitute.groupNumber)
    }
}
