/*
 * Registers the chat module's pages and its service with ARouter. One map goes from path to
 * activity class for the "chat" group, and another goes from service interface name to its
 * implementation. ARouter finds both classes by their names in this package and calls loadInto to
 * fill its tables. The group map serves navigation to "/chat/..." paths, and the provider map
 * serves requests for a service by interface.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.chat.service.ChatServiceImpl
import com.prirolix.bis.chat.ui.bg.ChatBGSettingActivity
import com.prirolix.bis.chat.ui.customface.CustomFaceActivity
import com.prirolix.bis.chat.ui.customface.CustomFaceDetailActivity
import com.prirolix.bis.chat.ui.helpchat.HelpChatActivity
import com.prirolix.bis.chat.ui.helpchat.question.HelpQActivity
import com.prirolix.bis.chat.ui.history.ChatHistoryActivity
import com.prirolix.bis.chat.ui.history.ChatHistoryCategoryActivity
import com.prirolix.bis.chat.ui.lanuage.add.AddLanguageActivity
import com.prirolix.bis.chat.ui.lanuage.modify.LanguageListActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupAvatarActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupChatSettingActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupNameActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupNicknameActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupNoticeActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupQrCodeActivity
import com.prirolix.bis.chat.ui.setting.group.info.GroupRemarkActivity
import com.prirolix.bis.chat.ui.setting.group.manager.add.GroupMemberInviteActivity
import com.prirolix.bis.chat.ui.setting.group.manager.black.GroupBlackListActivity
import com.prirolix.bis.chat.ui.setting.group.manager.call.GroupMemberListForCallActivity
import com.prirolix.bis.chat.ui.setting.group.manager.delete.GroupMemberDeleteActivity
import com.prirolix.bis.chat.ui.setting.group.manager.home.GroupManagerActivity
import com.prirolix.bis.chat.ui.setting.group.manager.levellimit.JoinGroupLimitLevelActivity
import com.prirolix.bis.chat.ui.setting.group.manager.list.GroupManagerListActivity
import com.prirolix.bis.chat.ui.setting.group.manager.member.GroupMemberListSelectActivity
import com.prirolix.bis.chat.ui.setting.group.manager.report.GroupReportActivity
import com.prirolix.bis.chat.ui.setting.group.manager.transfer.GroupTransferListActivity
import com.prirolix.bis.chat.ui.setting.group.manager.welcome.GroupWelcomeLanguageActivity
import com.prirolix.bis.chat.ui.setting.group.req.GroupRequestActivity
import com.prirolix.bis.chat.ui.setting.single.ChatSettingActivity
import com.prirolix.bis.tuichat.classicui.page.TUIC2CChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIGroupChatActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the chat group. */
class `ARouter$$Group$$chat` : IRouteGroup {
    /**
     * Each key is the same string passed as the path. Every key starts with "/chat/", whose first
     * segment matches this group's name, so a path with another first segment would be looked up
     * in a different group.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // From here through LanguageListActivity, the last path segment is the activity's simple
        // class name, so the path can be read off the class.
        atlas["/chat/AddLanguageActivity"] = routeMeta(RouteType.ACTIVITY, AddLanguageActivity::class.java, "/chat/AddLanguageActivity")
        atlas["/chat/CustomFaceActivity"] = routeMeta(RouteType.ACTIVITY, CustomFaceActivity::class.java, "/chat/CustomFaceActivity")
        atlas["/chat/CustomFaceDetailActivity"] = routeMeta(RouteType.ACTIVITY, CustomFaceDetailActivity::class.java, "/chat/CustomFaceDetailActivity")
        atlas["/chat/GroupAvatarActivity"] = routeMeta(RouteType.ACTIVITY, GroupAvatarActivity::class.java, "/chat/GroupAvatarActivity")
        atlas["/chat/GroupBlackListActivity"] = routeMeta(RouteType.ACTIVITY, GroupBlackListActivity::class.java, "/chat/GroupBlackListActivity")
        atlas["/chat/GroupChatSettingActivity"] = routeMeta(RouteType.ACTIVITY, GroupChatSettingActivity::class.java, "/chat/GroupChatSettingActivity")
        atlas["/chat/GroupManagerActivity"] = routeMeta(RouteType.ACTIVITY, GroupManagerActivity::class.java, "/chat/GroupManagerActivity")
        atlas["/chat/GroupManagerListActivity"] = routeMeta(RouteType.ACTIVITY, GroupManagerListActivity::class.java, "/chat/GroupManagerListActivity")
        atlas["/chat/GroupNameActivity"] = routeMeta(RouteType.ACTIVITY, GroupNameActivity::class.java, "/chat/GroupNameActivity")
        atlas["/chat/GroupNicknameActivity"] = routeMeta(RouteType.ACTIVITY, GroupNicknameActivity::class.java, "/chat/GroupNicknameActivity")
        atlas["/chat/GroupNoticeActivity"] = routeMeta(RouteType.ACTIVITY, GroupNoticeActivity::class.java, "/chat/GroupNoticeActivity")
        atlas["/chat/GroupQrCodeActivity"] = routeMeta(RouteType.ACTIVITY, GroupQrCodeActivity::class.java, "/chat/GroupQrCodeActivity")
        atlas["/chat/GroupRemarkActivity"] = routeMeta(RouteType.ACTIVITY, GroupRemarkActivity::class.java, "/chat/GroupRemarkActivity")
        atlas["/chat/GroupReportActivity"] = routeMeta(RouteType.ACTIVITY, GroupReportActivity::class.java, "/chat/GroupReportActivity")
        atlas["/chat/GroupRequestActivity"] = routeMeta(RouteType.ACTIVITY, GroupRequestActivity::class.java, "/chat/GroupRequestActivity")
        atlas["/chat/GroupTransferListActivity"] = routeMeta(RouteType.ACTIVITY, GroupTransferListActivity::class.java, "/chat/GroupTransferListActivity")
        atlas["/chat/GroupWelcomeLanguageActivity"] = routeMeta(RouteType.ACTIVITY, GroupWelcomeLanguageActivity::class.java, "/chat/GroupWelcomeLanguageActivity")
        atlas["/chat/HelpChatActivity"] = routeMeta(RouteType.ACTIVITY, HelpChatActivity::class.java, "/chat/HelpChatActivity")
        atlas["/chat/HelpQActivity"] = routeMeta(RouteType.ACTIVITY, HelpQActivity::class.java, "/chat/HelpQActivity")
        atlas["/chat/LanguageListActivity"] = routeMeta(RouteType.ACTIVITY, LanguageListActivity::class.java, "/chat/LanguageListActivity")
        // From here on, the paths no longer follow the class names: "/chat/ChatHistory" opens
        // ChatHistoryActivity, so callers must use these exact strings, not class names.
        atlas["/chat/ChatHistory"] = routeMeta(RouteType.ACTIVITY, ChatHistoryActivity::class.java, "/chat/ChatHistory")
        atlas["/chat/ChatHistoryCategory"] = routeMeta(RouteType.ACTIVITY, ChatHistoryCategoryActivity::class.java, "/chat/ChatHistoryCategory")
        // The key names a delete list while the class is GroupMemberDeleteActivity; renaming the
        // key alone would leave callers of the old path without a route.
        atlas["/chat/DeleteGroupMemberListActivity"] = routeMeta(RouteType.ACTIVITY, GroupMemberDeleteActivity::class.java, "/chat/DeleteGroupMemberListActivity")
        // Inviting friends is routed to GroupMemberInviteActivity under a path that differs from
        // its class name, and the level limit path below works the same way.
        atlas["/chat/GroupInviteFriendActivity"] = routeMeta(RouteType.ACTIVITY, GroupMemberInviteActivity::class.java, "/chat/GroupInviteFriendActivity")
        atlas["/chat/GroupLimitLevelActivity"] = routeMeta(RouteType.ACTIVITY, JoinGroupLimitLevelActivity::class.java, "/chat/GroupLimitLevelActivity")
        // These two similar paths lead to two different classes, GroupMemberListSelectActivity and
        // GroupMemberListForCallActivity.
        atlas["/chat/MemberListActivity"] = routeMeta(RouteType.ACTIVITY, GroupMemberListSelectActivity::class.java, "/chat/MemberListActivity")
        atlas["/chat/MemberListForCallActivity"] = routeMeta(RouteType.ACTIVITY, GroupMemberListForCallActivity::class.java, "/chat/MemberListForCallActivity")
        // The settings pages use short paths: "/chat/setting" for ChatSettingActivity and
        // "/chat/settingBG" for ChatBGSettingActivity.
        atlas["/chat/setting"] = routeMeta(RouteType.ACTIVITY, ChatSettingActivity::class.java, "/chat/setting")
        atlas["/chat/settingBG"] = routeMeta(RouteType.ACTIVITY, ChatBGSettingActivity::class.java, "/chat/settingBG")
        // The two TUI chat pages come from the tuichat package but are registered in this group,
        // so they are reached through "/chat/" paths too.
        atlas["/chat/tuiC2cChat"] = routeMeta(RouteType.ACTIVITY, TUIC2CChatActivity::class.java, "/chat/tuiC2cChat")
        atlas["/chat/tuiGroupChat"] = routeMeta(RouteType.ACTIVITY, TUIGroupChatActivity::class.java, "/chat/tuiGroupChat")
        // This is the only PROVIDER entry in the group. ChatServiceImpl is reachable here by path
        // and, through the provider map below, by interface name, with the same path
        // "/chat/chatService" in both.
        atlas["/chat/chatService"] = routeMeta(RouteType.PROVIDER, ChatServiceImpl::class.java, "/chat/chatService")
    }
}

/**
 * Lets a request for the service by interface class resolve to ChatServiceImpl without the caller
 * knowing its path.
 */
class `ARouter$$Providers$$chat` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // The key is the fully qualified interface name as a plain string and must match the
        // requested interface's name exactly. Map assignment replaces any earlier value, so if
        // another loadInto writes the same key, the one that runs last wins.
        providers["com.prirolix.api.chat.ChatService"] = routeMeta(RouteType.PROVIDER, ChatServiceImpl::class.java, "/chat/chatService")
    }
}
