/*
 * Registers the message module's thirteen activity routes with ARouter. loadInto fills the shared
 * atlas map, keying each entry by its path and storing a RouteMeta that routeMeta builds from the
 * route type, the target activity class and that same path. ARouter looks for route group classes
 * in this package by name, so the package and the backquoted class name have to stay as they are,
 * even though the file lives under the message module.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.message.ui.forwardchat.ForwardSelectActivity
import com.prirolix.bis.message.ui.forwardchat.ForwardSelectFriendActivity
import com.prirolix.bis.message.ui.forwardchat.ForwardSelectGroupActivity
import com.prirolix.bis.message.ui.group.add.ConversationGroupAddActivity
import com.prirolix.bis.message.ui.group.fold.ConversationFoldActivity
import com.prirolix.bis.message.ui.group.list.GroupListActivity
import com.prirolix.bis.message.ui.group.manager.ConversationGroupActivity
import com.prirolix.bis.message.ui.group.modify.ModifyGroupAddActivity
import com.prirolix.bis.message.ui.group.notice.GroupNoticeListActivity
import com.prirolix.bis.message.ui.group.select.ConversationSelectActivity
import com.prirolix.bis.message.ui.namecard.NameCardSelectActivity
import com.prirolix.bis.message.ui.search.SearchActivity
import com.prirolix.bis.message.ui.search.SearchSubActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the message group. */
class `ARouter$$Group$$message` : IRouteGroup {
    /**
     * ARouter calls this when the message group is first needed; writing into atlas replaces any
     * entry already stored under the same path.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Each path appears twice, once as the map key and once inside the RouteMeta, and both
        // copies must match or lookups by path and the meta's own path disagree. Every path starts
        // with /message/, the segment ARouter uses as the group name.
        atlas["/message/NameCardSelect"] = routeMeta(RouteType.ACTIVITY, NameCardSelectActivity::class.java, "/message/NameCardSelect")
        atlas["/message/ConversationGroupActivity"] = routeMeta(RouteType.ACTIVITY, ConversationGroupActivity::class.java, "/message/ConversationGroupActivity")
        atlas["/message/ConversationGroupAddActivity"] = routeMeta(RouteType.ACTIVITY, ConversationGroupAddActivity::class.java, "/message/ConversationGroupAddActivity")
        atlas["/message/ModifyGroupAddActivity"] = routeMeta(RouteType.ACTIVITY, ModifyGroupAddActivity::class.java, "/message/ModifyGroupAddActivity")
        atlas["/message/ConversationSelectActivity"] = routeMeta(RouteType.ACTIVITY, ConversationSelectActivity::class.java, "/message/ConversationSelectActivity")
        atlas["/message/ConversationFoldActivity"] = routeMeta(RouteType.ACTIVITY, ConversationFoldActivity::class.java, "/message/ConversationFoldActivity")
        atlas["/message/GroupNoticeListActivity"] = routeMeta(RouteType.ACTIVITY, GroupNoticeListActivity::class.java, "/message/GroupNoticeListActivity")
        atlas["/message/GroupListActivity"] = routeMeta(RouteType.ACTIVITY, GroupListActivity::class.java, "/message/GroupListActivity")
        atlas["/message/ForwardSelectActivity"] = routeMeta(RouteType.ACTIVITY, ForwardSelectActivity::class.java, "/message/ForwardSelectActivity")
        atlas["/message/ForwardSelectFriendActivity"] = routeMeta(RouteType.ACTIVITY, ForwardSelectFriendActivity::class.java, "/message/ForwardSelectFriendActivity")
        atlas["/message/ForwardSelectGroupActivity"] = routeMeta(RouteType.ACTIVITY, ForwardSelectGroupActivity::class.java, "/message/ForwardSelectGroupActivity")
        // The search screens are ordinary activities too; every route here is RouteType.ACTIVITY,
        // and none is a provider or fragment.
        atlas["/message/SearchActivity"] = routeMeta(RouteType.ACTIVITY, SearchActivity::class.java, "/message/SearchActivity")
        atlas["/message/SearchSubActivity"] = routeMeta(RouteType.ACTIVITY, SearchSubActivity::class.java, "/message/SearchSubActivity")
    }
}
