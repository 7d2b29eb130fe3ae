/*
 * Copies the "wtId", "from" and "showFrom" intent extras into the UserCardFriendActivity fields,
 * keeping each field's current value when its extra is missing.
 */
package com.prirolix.bis.account.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserCardFriendActivity$$ARouter$$Autowired` :ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other object, or null, makes this cast throw.
        `object` as UserCardFriendActivity
        `object`.let {
            it.friendWtId = it.intent.extras?.getString("wtId",it.friendWtId)?:it.friendWtId
            it.from = it.intent.getIntExtra("from", it.from?:0)
            it.showFrom = it.intent.getBooleanExtra("showFrom", it.showFrom)
        }
    }
}
