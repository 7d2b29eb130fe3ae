/*
 * Registers the two vip activities with ARouter. loadInto adds one RouteMeta per path to the map
 * the router passes in, keyed by the same string given to routeMeta, so a navigation to
 * /vip/vipCenter opens VipCenterActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.vip.ui.orderlist.OrderListActivity
import com.prirolix.bis.vip.ui.vipcenter.VipCenterActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the vip group. */
class `ARouter$$Group$$vip` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/vip/OrderListActivity"] = routeMeta(RouteType.ACTIVITY, OrderListActivity::class.java, "/vip/OrderListActivity")
        atlas["/vip/vipCenter"] = routeMeta(RouteType.ACTIVITY, VipCenterActivity::class.java, "/vip/vipCenter")
    }
}
