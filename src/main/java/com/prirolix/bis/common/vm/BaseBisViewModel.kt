/*
 * Base view model for business screens. It holds a Compose page state that starts at Loading, and
 * it installs a coroutine exception handler. That handler turns KtException error codes into
 * toasts, logout events on FlowBus, a dialog route or log lines. Each reaction runs in a new
 * coroutine on VMScope and finishes with dismissLoading, so a failed request also closes the
 * loading indicator. Subclasses take over codes the handler does not match by returning true from
 * isOverErrorProcess and overriding processError.
 */
package com.prirolix.bis.common.vm

import android.app.Application
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.hjq.toast.Toaster
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpCodeEnum

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

open class BaseBisViewModel(app: Application) : BaseViewModel(app) {

    // 页面的实时状态
    val _statePage = mutableStateOf<UIState>(UIState.Loading())

    // 对外暴露
    val statePage: MutableState<UIState> = _statePage

    override var coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            // The reaction is launched on VMScope because the failed coroutine has already ended
            // by the time the handler is called.
            VMScope.launch {
                // A throwable that is not a KtException skips every branch and only reaches
                // dismissLoading.
                val ex = throwable as? KtException
                if (ex != null) {
                    when (ex.errorCode) {
                        // Codes 11011 through 11015 all emit "logout_success". They differ only in
                        // the toast shown, and 11015 shows none.
                        11011, 11012, 11013 -> {
                            Toaster.show("登录失败,请重新登录（${ex.errorCode}）")
                            FlowBus.emit("logout_success", Unit)
                        }
                        11014 -> {
                            //账号登出，在其他手机登录了
                            Toaster.show("该账号已在其他设备登录")
                            FlowBus.emit("logout_success", Unit)
                        }
                        11015 -> {
                            FlowBus.emit("logout_success", Unit)
                        }
                        700, 701 -> {
                            // Codes 700 and 701 open the common dialog route, with the exception
                            // message as its content.
                            router().build("/common/CommonDialog")
                                .withString("content", throwable.message)
                                .navigation()
                        }
                        HttpCodeEnum.UN_KNOWN_HOST_EXCEPTION.mCode -> {
                            /* 系统定义的异常(如网络异常)仅仅在控制台打印 */
                            Log.e("errorCode", throwable.message.toString())
                        }
                        HttpCodeEnum.LOCAL_EXCEPTION.mCode -> {
                            Toaster.show(throwable.message)
                            Log.e("errorCode", throwable.message.toString())
                        }
                        HttpCodeEnum.UN_KNOWN_EXCEPTION.mCode -> {
                            // 未知异常不处理
                        }
                        else -> {
                            //如果子类重写了错误处理方法
                            if (isOverErrorProcess()) {
                                // Only unmatched codes reach the subclass hook. For example, code
                                // 500 with isOverErrorProcess returning true goes to processError
                                // and shows no toast.
                                processError(throwable)
                            } else {
                                if (throwable.message.isNullOrEmpty()) {
                                    Toaster.show("系统异常")
                                } else {
                                    Toaster.show(throwable.message)
                                }
                            }
                        }
                    }
                }
                dismissLoading()
            }
        }
    }

    /** 是否重写错误处理，默认不处理 */
    open fun isOverErrorProcess(): Boolean {
        // With the default false, an unmatched code shows the exception message as a toast, or
        // "系统异常" when the message is null or empty.
        return false
    }

    /** 错误处理，子类重写 */
    open fun processError(throwable: Throwable) {

    }

}
