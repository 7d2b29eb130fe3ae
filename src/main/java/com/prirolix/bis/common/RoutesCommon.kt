/*
 * Registers the common module with ARouter. The group class maps each path to a RouteMeta naming
 * an activity or provider class. The providers class maps the service interface's qualified name
 * to the same CommonServiceImpl entry. This lets the service be found by type as well as by path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.common.base.BaseDialogComposeActivity
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.service.CommonServiceImpl
import com.prirolix.bis.common.ui.collection.CollectionSelectActivity
import com.prirolix.bis.common.ui.map.MapActivity
import com.prirolix.bis.common.ui.map.MapNavigationActivity
import com.prirolix.bis.common.ui.map.MapTextLocationActivity
import com.prirolix.bis.common.ui.media.MediaDetailActivity
import com.prirolix.bis.common.ui.web.WebViewActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the common group. */
class `ARouter$$Group$$common` : IRouteGroup {
    /**
     * Each map key repeats the path given to routeMeta; the key is what navigation looks up, so
     * the two must stay equal.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/common/camera"] = routeMeta(RouteType.ACTIVITY, CameraActivity::class.java, "/common/camera")
        atlas["/common/collectionSelect"] = routeMeta(RouteType.ACTIVITY, CollectionSelectActivity::class.java, "/common/collectionSelect")
        atlas["/common/mediaDetail"] = routeMeta(RouteType.ACTIVITY, MediaDetailActivity::class.java, "/common/mediaDetail")
        // The base dialog activity itself is the route target, reachable like any concrete page.
        atlas["/common/CommonDialog"] = routeMeta(RouteType.ACTIVITY, BaseDialogComposeActivity::class.java, "/common/CommonDialog")
        atlas["/common/viewView"] = routeMeta(RouteType.ACTIVITY, WebViewActivity::class.java, "/common/viewView")
        atlas["/common/map"] = routeMeta(RouteType.ACTIVITY, MapActivity::class.java, "/common/map")
        atlas["/common/mapNavigation"] = routeMeta(RouteType.ACTIVITY, MapNavigationActivity::class.java, "/common/mapNavigation")
        atlas["/common/mapTextLocation"] = routeMeta(RouteType.ACTIVITY, MapTextLocationActivity::class.java, "/common/mapTextLocation")
        // PROVIDER marks a service implementation rather than a page; its path is the one the
        // providers map points to.
        atlas["/common/commonService"] = routeMeta(RouteType.PROVIDER, CommonServiceImpl::class.java, "/common/commonService")
    }
}

class `ARouter$$Providers$$common` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // The key is the interface's fully qualified name, so a lookup by CommonService::class
        // finds this implementation; its path matches the group's "/common/commonService".
        providers["com.prirolix.api.common.CommonService"] = routeMeta(RouteType.PROVIDER, CommonServiceImpl::class.java, "/common/commonService")
    }
}
