/*
 * Injects the route parameters into GroupQrCodeActivity by copying the string extras from its
 * intent into the activity's public fields.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupQrCodeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the injector is handed anything other than a GroupQrCodeActivity.
        val substitute = target as GroupQrCodeActivity
        // With no extras, each field keeps its current value. Otherwise getString returns the
        // current value when the key is absent, so a missing key never overwrites a field.
        substitute.groupId = (if (substitute.getIntent().getExtras() == null) substitute.groupId else substitute.getIntent().getExtras()!!.getString("id", substitute.groupId))!!
        substitute.groupName = (if (substitute.getIntent().getExtras() == null) substitute.groupName else substitute.getIntent().getExtras()!!.getString("name", substitute.groupName))!!
        substitute.groupQrcode = (if (substitute.getIntent().getExtras() == null) substitute.groupQrcode else substitute.getIntent().getExtras()!!.getString("qrcode", substitute.groupQrcode))!!
        substitute.groupAvatar = (if (substitute.getIntent().getExtras() == null) substitute.groupAvatar else substitute.getIntent().getExtras()!!.getString("face", substitute.groupAvatar))!!
    }
}
