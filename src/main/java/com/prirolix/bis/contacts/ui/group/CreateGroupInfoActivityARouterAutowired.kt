/*
 * Copies the "groupName" extra from the activity's intent into initialGroupName when
 * CreateGroupInfoActivity calls router().inject(this).
 */
package com.prirolix.bis.contacts.ui.group

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CreateGroupInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException.
        val substitute = target as CreateGroupInfoActivity
        // An absent key or null extras leaves the current value, for example the empty default, in
        // place.
        substitute.initialGroupName = substitute.intent.getExtras()?.getString("groupName", substitute.initialGroupName)
            ?: substitute.initialGroupName
    }
}
