package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.common.base.BaseDialogComposeActivity
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.service.CommonServiceImpl
import com.prirolix.bis.common.ui.collection.CollectionSelectActivity
import com.prirolix.bis.common.ui.media.MediaDetailActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the common group. */
class `ARouter$$Group$$common` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/common/camera"] = routeMeta(RouteType.ACTIVITY, CameraActivity::class.java, "/common/camera")
        atlas["/common/collectionSelect"] = routeMeta(RouteType.ACTIVITY, CollectionSelectActivity::class.java, "/common/collectionSelect")
        atlas["/common/mediaDetail"] = routeMeta(RouteType.ACTIVITY, MediaDetailActivity::class.java, "/common/mediaDetail")
        atlas["/common/CommonDialog"] = routeMeta(RouteType.ACTIVITY, BaseDialogComposeActivity::class.java, "/common/CommonDialog")
        atlas["/common/commonService"] = routeMeta(RouteType.PROVIDER, CommonServiceImpl::class.java, "/common/commonService")
    }
}

class `ARouter$$Providers$$common` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        providers["com.prirolix.api.common.CommonService"] = routeMeta(RouteType.PROVIDER, CommonServiceImpl::class.java, "/common/commonService")
    }
}
