/*
 * ARouter tables for the call group. The group table maps the path /call/callService to
 * CallServiceImpl as a provider. The providers table maps the service interface's class name to
 * the same route, so the service can be found either by path or by interface type.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.tuicallkit.service.CallServiceImpl
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the call group. */
class `ARouter$$Group$$call` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/call/callService"] = routeMeta(RouteType.PROVIDER, CallServiceImpl::class.java, "/call/callService")
    }
}

class `ARouter$$Providers$$call` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers["com.prirolix.api.call.CallService"] = routeMeta(RouteType.PROVIDER, CallServiceImpl::class.java, "/call/callService")
    }
}
