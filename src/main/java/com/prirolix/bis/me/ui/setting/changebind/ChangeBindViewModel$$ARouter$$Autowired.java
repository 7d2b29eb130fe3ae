/*
 * Fills ChangeBindViewModel's userService field with the AccountService provider that ARouter
 * finds by type, after first looking up the SerializationService.
 */
package com.prirolix.bis.me.ui.setting.changebind;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolix.api.account.AccountService;

public class ChangeBindViewModel$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a ChangeBindViewModel; any other object throws
        // ClassCastException.
        ChangeBindViewModel substitute = (ChangeBindViewModel)target;
        substitute.userService = ARouter.getInstance().navigation(AccountService.class);
    }
}
