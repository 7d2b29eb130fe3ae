package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.prirolix.app.base.RouteTable
import com.prirolix.app.login.LoginInterceptor

/** The root of the app's routes: each group's table, where the module is built. */
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        for (group in RouteTable.GROUPS) {
            val table = runCatching { Class.forName(RouteTable.className("Group", group)) }.getOrNull() ?: continue
            routes[group] = table.asSubclass(IRouteGroup::class.java)
        }
    }
}

/** The interceptors of every navigation: login first. */
class `ARouter$$Interceptors$$app` : IInterceptorGroup {
    override fun loadInto(interceptors: MutableMap<Int, Class<out IInterceptor>>) {
        interceptors[1] = LoginInterceptor::class.java
    }
}
