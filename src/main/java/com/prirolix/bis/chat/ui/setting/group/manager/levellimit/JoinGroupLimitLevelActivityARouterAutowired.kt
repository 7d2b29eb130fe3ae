/*
 * Copies launch extras into a JoinGroupLimitLevelActivity through ARouter's ISyringe hook. It
 * reads "id" as a string and "join_limit_level" as an int, and either field keeps its current
 * value when its extra is missing.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.levellimit

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `JoinGroupLimitLevelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // ----------------- Kotlin property inject code -----------------
        // getService
         serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)

        val substitute = target as JoinGroupLimitLevelActivity

        // The null check avoids reading a missing Bundle, and getString with a default keeps the
        // old id when the key is absent.
        substitute.groupId = if (substitute.getIntent().getExtras() == null) substitute.groupId else substitute.getIntent().getExtras()!!.getString("id",substitute.groupId)!!
        substitute.originLimitLevel = substitute.getIntent().getIntExtra("join_limit_level",substitute.originLimitLevel)
    }
}
