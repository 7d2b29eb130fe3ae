/*
 * When ARouter injects UserReportActivity, sets its userId from the intent's "wtId" string extra,
 * keeping the current userId when there are no extras or no such key.
 */
package com.prirolix.bis.account.ui.report

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserReportActivity$$ARouter$$Autowired`
    : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if inject receives anything other than a UserReportActivity.
    val substitute = `object` as UserReportActivity
    substitute.userId = if (null == substitute.intent.extras) substitute.userId else substitute.intent.extras!!.getString("wtId", substitute.userId);
  }
}
