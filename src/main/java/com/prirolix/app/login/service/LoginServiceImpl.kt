/*
 * Delegates IM login, logout and login-state checks to IMManager; logout also clears the stored
 * user through the injected account service. init injects that service and starts an app-scope
 * collector, so every "logout_success" event on FlowBus runs logout.
 */
package com.prirolix.app.login.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.prirolix.api.account.AccountService
import com.prirolix.api.login.LoginService
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.im.IMManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoginServiceImpl : LoginService {

    @Autowired
    @JvmField var accountService: AccountService? = null


    override suspend fun imLogin(userId: String, userSig: String): Boolean {
        return IMManager.login(userId, userSig)
    }

    override suspend fun logout() {
        // accountService stays null until init has injected it, and then only the IM session is
        // ended here.
        accountService?.clearUser()
        IMManager.logout()
    }

    override fun isImLogined(): Boolean {
        return IMManager.isImLogined()
    }


    override fun init(context: Context) {
        //自动注入
        router().inject(this)

       BaseApp.baseApp.appScope.launch {
            FlowBus.autoRemoveCollect("logout_success").collectLatest {
               logout()
            }
        }

    }

}
