/*
 * Confirms a web login in the view-model scope, then shows a success toast and closes the
 * activity.
 */
package com.prirolix.app.login.ui.web

import android.app.Application

import com.hjq.toast.Toaster
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.bis.common.vm.BaseBisViewModel

import kotlinx.coroutines.launch

class WebConfirmLoginViewModel(app: Application) : BaseBisViewModel(app) {

    fun loginWeb(loginKey: String?) {
        getVMScope().launch {
            showLoading()
            // A null key is sent as an empty string.
            LoginRepo.loginWebConfirm(loginKey?:"")
            Toaster.show("登录授权成功")
            dismissLoading()
            destroyActivity()
        }
    }

}
