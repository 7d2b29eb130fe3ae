/*
 * Registers the home module's routes with ARouter. The group maps each /home path to its route
 * data, and the provider class maps the HomeService interface name to the same implementation.
 * Lookups by path and by interface therefore reach one class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.home.service.HomeServiceImpl
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.bis.home.ui.scan.QrCodeScannerActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the home group. */
class `ARouter$$Group$$home` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/home/HomeActivity"] = routeMeta(RouteType.ACTIVITY, HomeActivity::class.java, "/home/HomeActivity")
        atlas["/home/QrCodeScannerActivity"] = routeMeta(RouteType.ACTIVITY, QrCodeScannerActivity::class.java, "/home/QrCodeScannerActivity")
        atlas["/home/homeService"] = routeMeta(RouteType.PROVIDER, HomeServiceImpl::class.java, "/home/homeService")
    }
}

class `ARouter$$Providers$$home` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // navigation(HomeService::class.java) looks up this key by the class's qualified name. The
        // path given here must equal the /home/homeService entry in the group above.
        providers["com.prirolix.api.home.HomeService"] = routeMeta(RouteType.PROVIDER, HomeServiceImpl::class.java, "/home/homeService")
    }
}
