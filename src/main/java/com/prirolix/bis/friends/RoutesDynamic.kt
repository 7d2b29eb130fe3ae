/*
 * Fills ARouter's route table for the dynamic group. loadInto puts eleven path keys into atlas,
 * each mapped to a RouteMeta from routeMeta with RouteType.ACTIVITY, the target activity class and
 * that same path. The class name and package follow ARouter's generated route-group convention,
 * which is how ARouter locates the group when a /dynamic/ path is first navigated. Navigation uses
 * only the path strings, so a caller must use a key exactly as written here.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.friends.ui.background.DynamicBackgroundMangeActivity
import com.prirolix.bis.friends.ui.background.DynamicBackgroundPreviewActivity
import com.prirolix.bis.friends.ui.create.DynamicCreateActivity
import com.prirolix.bis.friends.ui.create.DynamicCreateSelectAtFriendActivity
import com.prirolix.bis.friends.ui.create.DynamicCreateSelectFriendActivity
import com.prirolix.bis.friends.ui.create.DynamicCreateSelectTagActivity
import com.prirolix.bis.friends.ui.create.DynamicCreateSelectVisibleTypeActivity
import com.prirolix.bis.friends.ui.detail.DynamicDetailActivity
import com.prirolix.bis.friends.ui.friend.DynamicFriendHomeActivity
import com.prirolix.bis.friends.ui.notification.DynamicNotificationActivity
import com.prirolix.bis.friends.ui.self.DynamicSelfHomeActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the dynamic group. */
class `ARouter$$Group$$dynamic` : IRouteGroup {
    /**
     * Every key repeats the path passed to routeMeta and starts with /dynamic/, the group this
     * class serves. A new route needs one more line with both strings equal. A path under another
     * first segment put here would not be found through this group.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/dynamic/dynamicFriendHome"] = routeMeta(RouteType.ACTIVITY, DynamicFriendHomeActivity::class.java, "/dynamic/dynamicFriendHome")
        atlas["/dynamic/dynamicSelfHome"] = routeMeta(RouteType.ACTIVITY, DynamicSelfHomeActivity::class.java, "/dynamic/dynamicSelfHome")
        atlas["/dynamic/dynamicDetail"] = routeMeta(RouteType.ACTIVITY, DynamicDetailActivity::class.java, "/dynamic/dynamicDetail")
        atlas["/dynamic/dynamicCreate"] = routeMeta(RouteType.ACTIVITY, DynamicCreateActivity::class.java, "/dynamic/dynamicCreate")
        atlas["/dynamic/dynamicCreateSelectVisibleType"] = routeMeta(RouteType.ACTIVITY, DynamicCreateSelectVisibleTypeActivity::class.java, "/dynamic/dynamicCreateSelectVisibleType")
        atlas["/dynamic/dynamicCreateSelectFriend"] = routeMeta(RouteType.ACTIVITY, DynamicCreateSelectFriendActivity::class.java, "/dynamic/dynamicCreateSelectFriend")
        atlas["/dynamic/dynamicCreateSelectAtFriend"] = routeMeta(RouteType.ACTIVITY, DynamicCreateSelectAtFriendActivity::class.java, "/dynamic/dynamicCreateSelectAtFriend")
        atlas["/dynamic/dynamicCreateSelectTag"] = routeMeta(RouteType.ACTIVITY, DynamicCreateSelectTagActivity::class.java, "/dynamic/dynamicCreateSelectTag")
        atlas["/dynamic/dynamicNotification"] = routeMeta(RouteType.ACTIVITY, DynamicNotificationActivity::class.java, "/dynamic/dynamicNotification")
        atlas["/dynamic/dynamicBackgroundManage"] = routeMeta(RouteType.ACTIVITY, DynamicBackgroundMangeActivity::class.java, "/dynamic/dynamicBackgroundManage")
        atlas["/dynamic/dynamicBackgroundPreview"] = routeMeta(RouteType.ACTIVITY, DynamicBackgroundPreviewActivity::class.java, "/dynamic/dynamicBackgroundPreview")
    }
}
