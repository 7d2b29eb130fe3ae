/*
 * Fills SplashActivity's @Autowired accountService with the AccountService that ARouter returns.
 * Inject has to run before accountService is read, since that field is lateinit.
 */
package com.prirolix.bis.home.ui.boot;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolix.api.account.AccountService;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a SplashActivity.
    SplashActivity substitute = (SplashActivity)target;
    substitute.accountService = ARouter.getInstance().navigation(AccountService.class);
  }
}
