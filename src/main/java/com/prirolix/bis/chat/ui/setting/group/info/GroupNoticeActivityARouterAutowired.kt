/*
 * Copies the intent extras "id", "canEditGroupInfo" and "notice" into the matching
 * GroupNoticeActivity fields. Any extra that is missing leaves the field at its current value.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras of [GroupNoticeActivity] into its fields.
 */
public class `GroupNoticeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GroupNoticeActivity
        // The elvis fallback covers an intent with no extras bundle at all. getString's default
        // covers a bundle that lacks the key.
        substitute.groupId = target.intent.extras?.getString("id", substitute.groupId) ?: substitute.groupId
        substitute.canEdit = target.intent.getBooleanExtra("canEditGroupInfo", substitute.canEdit)
        substitute.originGroupNotice = target.intent.extras?.getString("notice", substitute.originGroupNotice) ?: substitute.originGroupNotice
    }
}
