/*
 * Routing interceptor that lets a navigation continue if its path is in a fixed list of public
 * pages or the injected account service says the user is logged in. Otherwise it interrupts the
 * navigation and opens the phone login page. process relies on init having injected
 * accountService; while it is null, every unlisted path is treated as logged out.
 */
package com.prirolix.app.login

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router

class LoginInterceptor: IInterceptor {

    @Autowired
    @JvmField
    var accountService: AccountService? = null //实现自外部的属性注入必须是 public

    // 无需登录即可访问的页面
    private val noCheckPathList = arrayListOf(
        "/login/id",
        "/login/PhoneLoginActivity",
        "/login/ForgotPasswordActivity",
        "/login/SettingPasswordSuccessActivity",
        "/settings/contactFeedback",
        "/login/LoginPasswordActivity",
        "/common/viewView"
        )

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val path = postcard.path
        // Matching is by exact string, so a path that differs in any character is checked for
        // login.
        if (noCheckPathList.contains(path)) {
            callback.onContinue(postcard)
            return
        }
        // 已经登录成功
        if (accountService != null && accountService!!.isLogin()) {
            callback.onContinue(postcard)
            return
        }
        // 未登录：中断本次跳转，打开登录页
        callback.onInterrupt(null)

        // This login page is in the public list, so this navigation passes the interceptor instead
        // of being redirected again.
        router().build("/login/PhoneLoginActivity")
            .navigation()

    }


    override fun init(context: Context) {
        router().inject(this)
    }
}
