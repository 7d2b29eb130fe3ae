/*
 * Fills GroupAvatarActivity.groupId from the "id" extra and originGroupAvatar from the "face"
 * extra. When the intent has no extras or a key is absent, the field keeps its current value.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupAvatarActivity$$ARouter$$Autowired` : ISyringe {
     private var serializationService: SerializationService? = null
     override fun inject(target: Any) {
         serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
         val activity: GroupAvatarActivity = target as GroupAvatarActivity
         // getString's default argument keeps the existing value when the key is missing.
         activity.groupId = if (activity.getIntent().getExtras() == null) activity.groupId else activity.getIntent().getExtras()!!.getString("id", activity.groupId)
         activity.originGroupAvatar = if (activity.getIntent().getExtras() == null) activity.originGroupAvatar else activity.getIntent().getExtras()!!.getString("face", activity.originGroupAvatar)
     }
}
