/*
 * Copies the launching intent's extras into a CameraActivity's fields when ARouter calls inject
 * with that activity.
 */
package com.prirolix.bis.common.media.component.camera

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name when injecting CameraActivity
class `CameraActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any object other than a CameraActivity throws here.
        val targetActivity = `object` as CameraActivity
        // Missing extras keep the current field values, so the defaults BUTTON_STATE_BOTH and true
        // remain.
        targetActivity.feature = targetActivity.intent.getIntExtra("camera_type", targetActivity.feature)
        targetActivity.enableWatermark = targetActivity.intent.getBooleanExtra("enable_watermark", targetActivity.enableWatermark)
    }
}
