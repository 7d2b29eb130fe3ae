/*
 * Copies the "customFace" string extra from the launching intent into a CustomFaceDetailActivity.
 * When the intent has no extras, or has no such key, the field keeps its current value.
 */
package com.prirolix.bis.chat.ui.customface

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name
class `CustomFaceDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService =
            ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java)
        // The cast throws ClassCastException if this injector is used on any other object.
        val target = `object` as CustomFaceDetailActivity
        target.customFace =
            if (target.getIntent().getExtras() == null) target.customFace else target.getIntent()
                .getExtras()!!.getString("customFace", target.customFace)
    }
}
