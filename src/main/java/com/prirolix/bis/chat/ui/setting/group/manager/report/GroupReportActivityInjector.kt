/*
 * Copies the route extra keyed "id" into the target activity's groupId when that activity has
 * intent extras.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 由 ARouter apt 生成，勿手改源码
 */
class `GroupReportActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any object other than a GroupReportActivity.
        val substitute: GroupReportActivity = target as GroupReportActivity
        // Without extras the method returns early, and groupId keeps its current value.
        val extras = substitute.intent.extras ?: return


        // The current groupId is passed as the default, so an absent or null "id" entry leaves it
        // unchanged.
        substitute.groupId = extras.getString("id", substitute.groupId)
    }
}
