/*
 * Fills a DynamicDetailActivity's dynamicId and originalDetail from its launch intent when inject
 * is called.
 */
package com.prirolix.bis.friends.ui.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.bis.friends.model.DynamicInfo

class `DynamicDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws here.
        val substitute = target as DynamicDetailActivity
        // Keeps the current dynamicId when the extras or the key are missing.
        substitute.dynamicId = substitute.intent.extras?.getString("dynamicId", substitute.dynamicId) ?: substitute.dynamicId
        substitute.originalDetail = substitute.intent.getParcelableExtra("dynamicDetail")
    }
}
