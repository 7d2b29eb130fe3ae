/*
 * Copies the "tagId", "tagName" and "count" intent extras into a Tag4UseListActivity passed to
 * inject, keeping each field's current value when its extra is missing.
 */
package com.prirolix.bis.account.ui.tag.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras of [Tag4UseListActivity] into its autowired fields.
 */
@Suppress("ClassName")
class `Tag4UseListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as Tag4UseListActivity
        // The null check is needed because getString is called on the extras bundle itself; with
        // no bundle the field is left unchanged.
        substitute.tagId = if (substitute.intent.extras == null) substitute.tagId else
            substitute.intent.extras!!.getString("tagId", substitute.tagId)
        substitute.tagName = if (substitute.intent.extras == null) substitute.tagName else
            substitute.intent.extras!!.getString("tagName", substitute.tagName)
        // getIntExtra handles missing extras itself and falls back to the current count.
        substitute.count = substitute.intent.getIntExtra("count", substitute.count)
    }
}
