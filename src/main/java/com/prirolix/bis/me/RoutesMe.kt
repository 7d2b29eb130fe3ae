/*
 * Registers the me module's page routes with ARouter, which loads this group on demand and calls
 * loadInto to fill the route table. Every entry maps a path to an activity class, so navigating by
 * that path starts that activity. This group has no provider class, so nothing here can be found
 * by interface lookup. ARouter looks up by the package and the backquoted class name, so both must
 * stay as written.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.prirolix.bis.me.ui.collect.CollectActivity
import com.prirolix.bis.me.ui.collect.SearchCollectActivity
import com.prirolix.bis.me.ui.collect.file.CollectFileActivity
import com.prirolix.bis.me.ui.collect.image.ImageVideoDetailActivity
import com.prirolix.bis.me.ui.collect.text.TextPageActivity
import com.prirolix.bis.me.ui.edit.EditUserActivity
import com.prirolix.bis.me.ui.edit.bio.BioActivity
import com.prirolix.bis.me.ui.edit.name.MeNameChangeActivity
import com.prirolix.bis.me.ui.help.AboutActivity
import com.prirolix.bis.me.ui.help.HelpActivity
import com.prirolix.bis.me.ui.qr.MeQrCodeActivity
import com.prirolix.bis.me.ui.setting.SettingHomeActivity
import com.prirolix.bis.me.ui.setting.changebind.ChangeBindAccountActivity
import com.prirolix.bis.me.ui.setting.delete.DeleteAccountActivity
import com.prirolix.bis.me.ui.setting.delete.DeleteAccountSuccessActivity
import com.prirolix.bis.me.ui.setting.font.FontSizeActivity
import com.prirolix.bis.me.ui.setting.general.GeneralSettingActivity
import com.prirolix.bis.me.ui.setting.limit.LimitListSelectActivity
import com.prirolix.bis.me.ui.setting.notify.NotifyActivity
import com.prirolix.bis.me.ui.setting.privacy.PrivacySettingActivity
import com.prirolix.bis.me.ui.setting.privacy.sub.SubPrivacyActivity
import com.prirolix.bis.me.ui.setting.security.SecuritySettingActivity
import com.prirolix.bis.me.ui.setting.underage.UnderageSettingActivity
import com.prirolix.bis.me.ui.setting.underage.closepwd.ClosePwdActivity
import com.prirolix.bis.me.ui.setting.underage.modifypwd.ModifySettingPwdActivity
import com.prirolix.bis.me.ui.setting.underage.newpwd.NewSettingPwdActivity
import com.prirolix.bis.me.ui.setting.underage.setpwd.UnderageSettingPwdActivity
import com.prirolix.bis.me.ui.setting.verification.VerificationAccountActivity
import com.prirolix.lib.base.extension.routeMeta

/** The routes of the me group. */
class `ARouter$$Group$$me` : IRouteGroup {
    /**
     * All 28 keys are distinct, so no put overwrites another. Each key must equal the path passed
     * to routeMeta on the same line, or the key and the stored route would disagree.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The path and the class names differ here: callers must use /me/UserSettingActivity to
        // reach SettingHomeActivity, and renaming the class leaves this path as it is.
        atlas["/me/UserSettingActivity"] = routeMeta(RouteType.ACTIVITY, SettingHomeActivity::class.java, "/me/UserSettingActivity")
        // Apart from the settings and security entries, each path is /me/ followed by the
        // activity's simple name, for example CollectActivity at /me/CollectActivity.
        atlas["/me/CollectActivity"] = routeMeta(RouteType.ACTIVITY, CollectActivity::class.java, "/me/CollectActivity")
        // Likewise, /me/UserSecurityActivity opens SecuritySettingActivity, not a class named
        // after the path.
        atlas["/me/UserSecurityActivity"] = routeMeta(RouteType.ACTIVITY, SecuritySettingActivity::class.java, "/me/UserSecurityActivity")
        atlas["/me/GeneralSettingActivity"] = routeMeta(RouteType.ACTIVITY, GeneralSettingActivity::class.java, "/me/GeneralSettingActivity")
        // UnderageSettingActivity shares the underage package with the four password pages
        // registered further down (new, set, modify and close), and each of those has its own
        // path.
        atlas["/me/UnderageSettingActivity"] = routeMeta(RouteType.ACTIVITY, UnderageSettingActivity::class.java, "/me/UnderageSettingActivity")
        atlas["/me/AboutActivity"] = routeMeta(RouteType.ACTIVITY, AboutActivity::class.java, "/me/AboutActivity")
        atlas["/me/EditUserActivity"] = routeMeta(RouteType.ACTIVITY, EditUserActivity::class.java, "/me/EditUserActivity")
        atlas["/me/MeQrCodeActivity"] = routeMeta(RouteType.ACTIVITY, MeQrCodeActivity::class.java, "/me/MeQrCodeActivity")
        atlas["/me/MeNameChangeActivity"] = routeMeta(RouteType.ACTIVITY, MeNameChangeActivity::class.java, "/me/MeNameChangeActivity")
        atlas["/me/FontSizeActivity"] = routeMeta(RouteType.ACTIVITY, FontSizeActivity::class.java, "/me/FontSizeActivity")
        atlas["/me/BioActivity"] = routeMeta(RouteType.ACTIVITY, BioActivity::class.java, "/me/BioActivity")
        atlas["/me/VerificationAccountActivity"] = routeMeta(RouteType.ACTIVITY, VerificationAccountActivity::class.java, "/me/VerificationAccountActivity")
        // Account deletion and its success page are two separate routes, so each can be opened by
        // its own path.
        atlas["/me/DeleteAccountActivity"] = routeMeta(RouteType.ACTIVITY, DeleteAccountActivity::class.java, "/me/DeleteAccountActivity")
        atlas["/me/DeleteAccountSuccessActivity"] = routeMeta(RouteType.ACTIVITY, DeleteAccountSuccessActivity::class.java, "/me/DeleteAccountSuccessActivity")
        // PrivacySettingActivity and SubPrivacyActivity come from the privacy package and its sub
        // package, but both sit in the same flat /me/ path space.
        atlas["/me/PrivacySettingActivity"] = routeMeta(RouteType.ACTIVITY, PrivacySettingActivity::class.java, "/me/PrivacySettingActivity")
        atlas["/me/SubPrivacyActivity"] = routeMeta(RouteType.ACTIVITY, SubPrivacyActivity::class.java, "/me/SubPrivacyActivity")
        // The collect pages (search, file, image-video detail, and the text page further down)
        // live under the collect package but are registered as flat /me/ paths like the rest.
        atlas["/me/SearchCollectActivity"] = routeMeta(RouteType.ACTIVITY, SearchCollectActivity::class.java, "/me/SearchCollectActivity")
        atlas["/me/CollectFileActivity"] = routeMeta(RouteType.ACTIVITY, CollectFileActivity::class.java, "/me/CollectFileActivity")
        atlas["/me/ImageVideoDetailActivity"] = routeMeta(RouteType.ACTIVITY, ImageVideoDetailActivity::class.java, "/me/ImageVideoDetailActivity")
        atlas["/me/LimitListSelectActivity"] = routeMeta(RouteType.ACTIVITY, LimitListSelectActivity::class.java, "/me/LimitListSelectActivity")
        atlas["/me/NewSettingPwdActivity"] = routeMeta(RouteType.ACTIVITY, NewSettingPwdActivity::class.java, "/me/NewSettingPwdActivity")
        atlas["/me/UnderageSettingPwdActivity"] = routeMeta(RouteType.ACTIVITY, UnderageSettingPwdActivity::class.java, "/me/UnderageSettingPwdActivity")
        atlas["/me/ModifySettingPwdActivity"] = routeMeta(RouteType.ACTIVITY, ModifySettingPwdActivity::class.java, "/me/ModifySettingPwdActivity")
        // NotifyActivity comes from setting.notify; entry order has no effect on lookup, because
        // the map is keyed by path.
        atlas["/me/NotifyActivity"] = routeMeta(RouteType.ACTIVITY, NotifyActivity::class.java, "/me/NotifyActivity")
        atlas["/me/TextPageActivity"] = routeMeta(RouteType.ACTIVITY, TextPageActivity::class.java, "/me/TextPageActivity")
        atlas["/me/ClosePwdActivity"] = routeMeta(RouteType.ACTIVITY, ClosePwdActivity::class.java, "/me/ClosePwdActivity")
        atlas["/me/HelpActivity"] = routeMeta(RouteType.ACTIVITY, HelpActivity::class.java, "/me/HelpActivity")
        // ChangeBindAccountActivity is the last entry. A new page in this group needs its own line
        // here with a /me/ path, or navigation to it finds no route.
        atlas["/me/ChangeBindAccountActivity"] = routeMeta(RouteType.ACTIVITY, ChangeBindAccountActivity::class.java, "/me/ChangeBindAccountActivity")
    }
}
