/*
 * The login module's route tables live in the routes package, where ARouter$$Root$$app finds the
 * group class by its built name and RouteTable.preload lists the providers class. The group table
 * maps each path to its screen or service. The providers table maps the LoginService interface
 * name to the same service, so a lookup by interface and one by path reach one class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.app.login.service.LoginServiceImpl
import com.prirolix.app.login.ui.id.IdLoginActivity
import com.prirolix.app.login.ui.password.LoginPasswordActivity
import com.prirolix.app.login.ui.password.PasswordForgotActivity
import com.prirolix.app.login.ui.password.ResetPasswordActivity
import com.prirolix.app.login.ui.password.SettingSuccessActivity
import com.prirolix.app.login.ui.phone.PhoneLoginActivity
import com.prirolix.app.login.ui.web.WebConfirmLoginActivity
import com.prirolix.lib.base.extension.routeMeta

/**
 * This class is found with Class.forName on
 * com.alibaba.android.arouter.routes.ARouter$$Group$$login; if the name changes, the root skips
 * the group without an error and no /login path opens.
 */
class `ARouter$$Group$$login` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/login/id"] = routeMeta(RouteType.ACTIVITY, IdLoginActivity::class.java, "/login/id")
        atlas["/login/PhoneLoginActivity"] =
            routeMeta(RouteType.ACTIVITY, PhoneLoginActivity::class.java, "/login/PhoneLoginActivity")
        atlas["/login/LoginPasswordActivity"] =
            routeMeta(RouteType.ACTIVITY, LoginPasswordActivity::class.java, "/login/LoginPasswordActivity")
        atlas["/login/ForgotPasswordActivity"] =
            routeMeta(RouteType.ACTIVITY, PasswordForgotActivity::class.java, "/login/ForgotPasswordActivity")
        atlas["/login/ResetPasswordPasswordActivity"] =
            routeMeta(RouteType.ACTIVITY, ResetPasswordActivity::class.java, "/login/ResetPasswordPasswordActivity")
        atlas["/login/SettingPasswordSuccessActivity"] =
            routeMeta(RouteType.ACTIVITY, SettingSuccessActivity::class.java, "/login/SettingPasswordSuccessActivity")
        atlas["/login/WebConfirmLoginActivity"] =
            routeMeta(RouteType.ACTIVITY, WebConfirmLoginActivity::class.java, "/login/WebConfirmLoginActivity")
        // This is the same path as the providers entry below, so the lookup by path and the lookup
        // by interface describe one route.
        atlas["/login/accountService"] =
            routeMeta(RouteType.PROVIDER, LoginServiceImpl::class.java, "/login/accountService")
    }
}

class `ARouter$$Providers$$login` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // The key is the interface's full name, which is what a lookup by class such as
        // ARouter.getInstance().navigation(Class) matches against.
        providers["com.prirolix.api.login.LoginService"] =
            routeMeta(RouteType.PROVIDER, LoginServiceImpl::class.java, "/login/accountService")
    }
}
