/*
 * Registers the activity routes of the settings group into the router's path-to-RouteMeta table.
 * Each entry uses the same path string as its key and inside its RouteMeta, so a lookup by path
 * finds the matching activity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.settings.ui.feedback.ContactFeedbackActivity
import com.prirolix.bis.settings.ui.feedback.ImageFeedbackActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the settings group. */
class `ARouter$$Group$$settings` : IRouteGroup {
    /**
     * Writing to the map overwrites any earlier entry with the same path.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/settings/contactFeedback"] = routeMeta(RouteType.ACTIVITY, ContactFeedbackActivity::class.java, "/settings/contactFeedback")
        atlas["/settings/imageFeedback"] = routeMeta(RouteType.ACTIVITY, ImageFeedbackActivity::class.java, "/settings/imageFeedback")
    }
}
