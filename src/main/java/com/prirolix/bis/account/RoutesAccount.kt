/*
 * Registers the account module's screens and its AccountService implementation for ARouter. The
 * group table is found by its name through RouteTable.GROUPS. The providers table maps the
 * AccountService interface to the same implementation, which is how the login interceptor and the
 * group friend card view model get their accountService by class.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.account.service.AccountServiceImpl
import com.prirolix.bis.account.ui.cardme.UserCardMEActivity
import com.prirolix.bis.account.ui.friend.UserCardFriendActivity
import com.prirolix.bis.account.ui.groupcommon.CommonGroupActivity
import com.prirolix.bis.account.ui.groupfriend.UserCardGroupFriendActivity
import com.prirolix.bis.account.ui.groupfriend.member.MemberInfoActivity
import com.prirolix.bis.account.ui.info.FillAccountInfoActivity
import com.prirolix.bis.account.ui.more.UserFriendMoreActivity
import com.prirolix.bis.account.ui.report.UserReportActivity
import com.prirolix.bis.account.ui.stranger.UserCardStrangerActivity
import com.prirolix.bis.account.ui.tag.addtaglist.AddTagListActivity
import com.prirolix.bis.account.ui.tag.list.Tag4UseListActivity
import com.prirolix.bis.account.ui.tag.manger.UserManagerListActivity
import com.prirolix.bis.account.ui.tag.set.UserSetTagActivity
import com.prirolix.bis.account.ui.tag.usertaglist.UserTagListActivity
import com.prirolix.bis.account.ui.wttalk.list.TalkListActivity
import com.prirolix.bis.account.ui.wttalk.setinfo.TalkActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the account group. */
class `ARouter$$Group$$account` : IRouteGroup {
    /**
     * Each key is the path callers build with, and the third argument repeats it, so an entry's
     * key and its meta path stay equal. Paths need not match class names:
     * /account/User4TagListActivity opens Tag4UseListActivity.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/account/AddTagListActivity"] = routeMeta(RouteType.ACTIVITY, AddTagListActivity::class.java, "/account/AddTagListActivity")
        atlas["/account/CommonGroupActivity"] = routeMeta(RouteType.ACTIVITY, CommonGroupActivity::class.java, "/account/CommonGroupActivity")
        atlas["/account/MemberInfoActivity"] = routeMeta(RouteType.ACTIVITY, MemberInfoActivity::class.java, "/account/MemberInfoActivity")
        atlas["/account/TalkActivity"] = routeMeta(RouteType.ACTIVITY, TalkActivity::class.java, "/account/TalkActivity")
        atlas["/account/TalkListActivity"] = routeMeta(RouteType.ACTIVITY, TalkListActivity::class.java, "/account/TalkListActivity")
        atlas["/account/User4TagListActivity"] = routeMeta(RouteType.ACTIVITY, Tag4UseListActivity::class.java, "/account/User4TagListActivity")
        atlas["/account/UserCardFriendActivity"] = routeMeta(RouteType.ACTIVITY, UserCardFriendActivity::class.java, "/account/UserCardFriendActivity")
        atlas["/account/UserCardGroupFriendActivity"] = routeMeta(RouteType.ACTIVITY, UserCardGroupFriendActivity::class.java, "/account/UserCardGroupFriendActivity")
        // UserCardMEActivity can be reached by two paths, /account/UserCardMEActivity and
        // /account/ui/UserCardMEActivity; removing either one breaks the callers that still build
        // it.
        atlas["/account/UserCardMEActivity"] = routeMeta(RouteType.ACTIVITY, UserCardMEActivity::class.java, "/account/UserCardMEActivity")
        atlas["/account/ui/UserCardMEActivity"] = routeMeta(RouteType.ACTIVITY, UserCardMEActivity::class.java, "/account/ui/UserCardMEActivity")
        atlas["/account/UserCardStrangerActivity"] = routeMeta(RouteType.ACTIVITY, UserCardStrangerActivity::class.java, "/account/UserCardStrangerActivity")
        atlas["/account/UserFriendMoreActivity"] = routeMeta(RouteType.ACTIVITY, UserFriendMoreActivity::class.java, "/account/UserFriendMoreActivity")
        atlas["/account/UserManagerListActivity"] = routeMeta(RouteType.ACTIVITY, UserManagerListActivity::class.java, "/account/UserManagerListActivity")
        atlas["/account/UserReportActivity"] = routeMeta(RouteType.ACTIVITY, UserReportActivity::class.java, "/account/UserReportActivity")
        atlas["/account/UserSetTagActivity"] = routeMeta(RouteType.ACTIVITY, UserSetTagActivity::class.java, "/account/UserSetTagActivity")
        atlas["/account/UserTagListActivity"] = routeMeta(RouteType.ACTIVITY, UserTagListActivity::class.java, "/account/UserTagListActivity")
        // Unlike most keys here, this path is not the class name; callers must build
        // /account/fillAccountInfo exactly, since keys are matched as whole strings.
        atlas["/account/fillAccountInfo"] = routeMeta(RouteType.ACTIVITY, FillAccountInfoActivity::class.java, "/account/fillAccountInfo")
        // This is a PROVIDER entry, so the path yields an AccountServiceImpl instance instead of
        // opening a screen.
        atlas["/account/accountService"] = routeMeta(RouteType.PROVIDER, AccountServiceImpl::class.java, "/account/accountService")
    }
}

/**
 * RouteTable.preload lists this class only when Class.forName finds it, so its name must stay
 * ARouter$$Providers$$account.
 */
class `ARouter$$Providers$$account` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>) {
        // The key is the full interface name; a call to
        // ARouter.getInstance().navigation(AccountService::class.java), as the injectors make,
        // resolves through this entry.
        providers["com.prirolix.api.account.AccountService"] = routeMeta(RouteType.PROVIDER, AccountServiceImpl::class.java, "/account/accountService")
    }
}
