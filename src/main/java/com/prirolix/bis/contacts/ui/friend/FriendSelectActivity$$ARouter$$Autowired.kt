/*
 * Copies two intent extras into the fields of a FriendSelectActivity: a serializable extra cast to
 * a nullable string list, and a boolean stored under the key FRIENDS.
 */
package com.prirolix.bis.contacts.ui.friend

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the route extras into [FriendSelectActivity]; ARouter finds this class by its name.
 */
public class `FriendSelectActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The unchecked cast throws ClassCastException for any other target type.
    val substitute = target as FriendSelectActivity
    substitute.selectedIdList = substitute.getIntent().getSerializableExtra("selectedIdList") as
        ArrayList<String>?
    substitute.isReplay = substitute.getIntent().getBooleanExtra("FRIENDS", substitute.isReplay)
  }
}
