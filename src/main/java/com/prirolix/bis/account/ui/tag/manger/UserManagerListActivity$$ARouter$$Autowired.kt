/*
 * Copies the "wtId" string extra from the launching intent into UserManagerListActivity.wtId, and
 * keeps the field's existing value when there are no extras or no such key.
 */
package com.prirolix.bis.account.ui.tag.manger

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserManagerListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is handed any other target.
        val substitute = target as UserManagerListActivity

        substitute.wtId = substitute.intent.extras?.getString("wtId", substitute.wtId) ?: substitute.wtId
    }
}
