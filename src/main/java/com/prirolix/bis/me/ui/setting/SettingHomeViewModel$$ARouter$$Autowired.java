/*
 * Fills the view model's loginService field through ARouter: inject looks up the
 * SerializationService and the LoginService provider by interface type, then writes the
 * LoginService into the target.
 */
package com.prirolix.bis.me.ui.setting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolix.api.login.LoginService;

public class SettingHomeViewModel$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a SettingHomeViewModel; any other object throws
        // ClassCastException.
        SettingHomeViewModel substitute = (SettingHomeViewModel)target;
        substitute.loginService = ARouter.getInstance().navigation(LoginService.class);
    }
}
