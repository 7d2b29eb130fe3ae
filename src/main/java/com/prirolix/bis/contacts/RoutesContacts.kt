/*
 * Registers the contacts group's routes with ARouter. loadInto puts eleven entries into the atlas
 * map it is given, each an ACTIVITY route whose path is both the map key and routeMeta's last
 * argument.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.contacts.ui.add.AddFriendActivity
import com.prirolix.bis.contacts.ui.friend.FriendSelectActivity
import com.prirolix.bis.contacts.ui.friendreqlist.FriendRequestListActivity
import com.prirolix.bis.contacts.ui.group.CreateGroupActivity
import com.prirolix.bis.contacts.ui.group.CreateGroupInfoActivity
import com.prirolix.bis.contacts.ui.group.GroupSelectActivity
import com.prirolix.bis.contacts.ui.mass.select.MassMessageSendActivity
import com.prirolix.bis.contacts.ui.mass.select.tag.SelectTagListActivity
import com.prirolix.bis.contacts.ui.mass.send.GroupSendMessageActivity
import com.prirolix.bis.contacts.ui.search.SearchUserActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the contacts group. */
class `ARouter$$Group$$contacts` : IRouteGroup {
    /**
     * Assigning into the map replaces any earlier entry with the same path, so each key ends up
     * pointing at exactly one Activity class.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/contacts/AddFriendActivity"] = routeMeta(RouteType.ACTIVITY, AddFriendActivity::class.java, "/contacts/AddFriendActivity")
        atlas["/contacts/SearchUserActivity"] = routeMeta(RouteType.ACTIVITY, SearchUserActivity::class.java, "/contacts/SearchUserActivity")
        atlas["/contacts/FriendRequestListActivity"] = routeMeta(RouteType.ACTIVITY, FriendRequestListActivity::class.java, "/contacts/FriendRequestListActivity")
        atlas["/contacts/FriendSelectActivity"] = routeMeta(RouteType.ACTIVITY, FriendSelectActivity::class.java, "/contacts/FriendSelectActivity")
        atlas["/contacts/CreateGroupActivity"] = routeMeta(RouteType.ACTIVITY, CreateGroupActivity::class.java, "/contacts/CreateGroupActivity")
        atlas["/contacts/CreateGroupInfoActivity"] = routeMeta(RouteType.ACTIVITY, CreateGroupInfoActivity::class.java, "/contacts/CreateGroupInfoActivity")
        atlas["/contacts/GroupSelectActivity"] = routeMeta(RouteType.ACTIVITY, GroupSelectActivity::class.java, "/contacts/GroupSelectActivity")
        // Two different classes are named GroupSelectActivity: this one is written with its full
        // package and registered under /contacts/MassGroupSelectActivity, while the imported one
        // owns /contacts/GroupSelectActivity.
        atlas["/contacts/MassGroupSelectActivity"] = routeMeta(RouteType.ACTIVITY, com.prirolix.bis.contacts.ui.mass.select.group.GroupSelectActivity::class.java, "/contacts/MassGroupSelectActivity")
        atlas["/contacts/MassMessageSendActivity"] = routeMeta(RouteType.ACTIVITY, MassMessageSendActivity::class.java, "/contacts/MassMessageSendActivity")
        atlas["/contacts/SelectTagListActivity"] = routeMeta(RouteType.ACTIVITY, SelectTagListActivity::class.java, "/contacts/SelectTagListActivity")
        atlas["/contacts/GroupSendMessageActivity"] = routeMeta(RouteType.ACTIVITY, GroupSendMessageActivity::class.java, "/contacts/GroupSendMessageActivity")
    }
}
