/*
 * Fills DeleteAccountViewModel's autowired field through ARouter: inject looks up the LoginService
 * implementation by class and assigns it to the view model's loginService.
 */
package com.prirolix.bis.me.ui.setting.delete

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.login.LoginService

class `DeleteAccountViewModel$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(
      SerializationService::class.java)
    // This cast throws ClassCastException if inject gets anything but a DeleteAccountViewModel.
    val substitute = (target as DeleteAccountViewModel)
    substitute.loginService = ARouter.getInstance().navigation(
      LoginService::class.java)
  }
}
