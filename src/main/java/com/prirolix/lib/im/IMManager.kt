/*
 * Wraps the Tencent IM SDK as a process-wide singleton. init stores the context and app id,
 * registers a connection listener and initialises the SDK. login, logout and isImLogined build on
 * that state. SDK connection callbacks are pushed into a channel that callers read through
 * imEventsFlow. login and logout turn the SDK's callback APIs into suspend functions that return
 * true or throw IMException, and init must run first or login fails at once.
 */
package com.prirolix.lib.im

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.api.common.Callback
import com.prirolix.api.common.CommonService
import com.prirolix.lib.im.exception.IMException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object IMManager {
    private const val TAG = "IMManager"

    /**
     * With a rendezvous channel, trySend delivers an event only if a collector is already
     * suspended waiting for it; otherwise the send fails and the event is lost. Through
     * receiveAsFlow, each event reaches just one collector.
     */
    internal val imEventChannel = Channel<ImEvent>(Channel.RENDEZVOUS)

    private var appContext: Context? = null
    private var sdkAppId = 0
    private var initSuccess = false
    /**
     * Set by login before the attempt finishes, whatever its outcome; cleared only after a
     * successful logout.
     */
    internal var userId: String? = null
    internal var userSig: String? = null

    /**
     * The listener is added before initSDK so that connection callbacks raised during
     * initialisation reach the channel.
     */
    fun init(appContext: Context, sdkAppId: Int) {
        this.appContext = appContext
        this.sdkAppId = sdkAppId
        V2TIMManager.getInstance().addIMSDKListener(imSdkListener)
        initSuccess = V2TIMManager.getInstance().initSDK(this.appContext, this.sdkAppId, null)
    }

    /**
     * Returns an empty string until init has supplied a context.
     */
    fun getStr(id: Int): String {
        return appContext?.getString(id) ?: ""
    }

    private val imSdkListener by lazy { createImSdkListener() }

    private fun createImSdkListener() = object : V2TIMSDKListener() {
        override fun onConnecting() {
            super.onConnecting()
            imEventChannel.trySend(ImEvent.Connecting)
        }

        override fun onConnectSuccess() {
            super.onConnectSuccess()
            imEventChannel.trySend(ImEvent.ConnectSuccess)
        }

        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            imEventChannel.trySend(ImEvent.ConnectFailed(code, error))
        }

        override fun onKickedOffline() {
            super.onKickedOffline()
            imEventChannel.trySend(ImEvent.KickedOffline)
        }

        override fun onUserSigExpired() {
            super.onUserSigExpired()
            imEventChannel.trySend(ImEvent.UserSigExpired)
        }
    }

    fun imEventsFlow(): Flow<ImEvent> {
        return imEventChannel.receiveAsFlow()
    }

    suspend fun login(userId: String, userSig: String): Boolean {
        return suspendCancellableCoroutine { continuation ->
            if (!initSuccess) {
                continuation.resumeWithException(IMException(-1, "init failed"))
                return@suspendCancellableCoroutine
            }
            this.userId = userId
            this.userSig = userSig
            // Skips a new login when the SDK already reports this same non-blank user as logged
            // in.
            val isLoginedUserId = userId?.isNotBlank() == true && userId == V2TIMManager.getInstance().loginUser
            if (isLoginedUserId) {
                continuation.resume(true)
            } else {
                // The actual login goes through CommonService, looked up by route path with
                // ARouter. A missing or wrongly typed service fails the call.
                val commonService = ARouter.getInstance().build("/common/commonService").navigation() as? CommonService
                if (commonService == null) {
                    continuation.resumeWithException(IMException(-1, "common service not found"))
                    return@suspendCancellableCoroutine
                }
                appContext?.let { context ->
                    commonService?.tuiLogin(context, sdkAppId, userId, userSig, object : Callback {
                        override fun onSuccess() {
                            Log.d(TAG, "login onSuccess")
                            continuation.resume(true)
                        }

                        override fun onError(errorCode: Int, errorMessage: String) {
                            Log.d(TAG, "login onError: $errorCode----$errorMessage")
                            continuation.resumeWithException(IMException(errorCode, errorMessage))
                        }
                    })
                }
            }
        }
    }

    suspend fun logout(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            V2TIMManager.getInstance().logout(object : V2TIMCallback {
                override fun onSuccess() {
                    // Credentials are cleared only after the SDK confirms the logout, and then
                    // TUICore listeners are told the user logged out.
                    userId = null
                    userSig = null
                    TUICore.notifyEvent("eventLoginStateChanged", "eventSubKeyUserLogoutSuccess", null)
                    continuation.resume(true)
                }

                override fun onError(code: Int, desc: String?) {
                    continuation.resumeWithException(IMException(code, desc))
                }
            })
        }
    }

    /**
     * Reads the SDK's own login status, not the userId stored here.
     */
    fun isImLogined(): Boolean {
        return V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED
    }
}
