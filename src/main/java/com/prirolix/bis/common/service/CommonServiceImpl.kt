/*
 * Implements CommonService mostly by delegating to other components. Channel ids are fixed
 * strings, login goes to TUILogin, notification work goes to NotificationUtil, and activity
 * lookups go to LifecycleCallbackUtil. The only state kept here is a conversation-page visibility
 * flag, which callers set and read back.
 */
package com.prirolix.bis.common.service

import android.app.Activity
import android.content.Context
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.interfaces.TUICallback
import com.prirolix.api.common.Callback
import com.prirolix.api.common.CommonService
import com.prirolix.api.common.NotificationInfo
import com.prirolix.bis.common.notification.NotificationUtil
import com.prirolix.bis.common.utils.LifecycleCallbackUtil

class CommonServiceImpl : CommonService {
    override fun init(context: Context) {
    }

    override fun getChannelIdMessage(): String {
        return "message"
    }

    override fun getChannelIdCall(): String {
        return "call"
    }

    override fun getChannelIdOther(): String {
        return "other"
    }

    override fun tuiLogin(context: Context, sdkAppId: Int, userId: String, userSig: String, callback: Callback) {
        // The anonymous TUICallback forwards success and error results from TUILogin to the
        // caller's Callback.
        return TUILogin.login(context, sdkAppId, userId, userSig, object : TUICallback() {
            override fun onSuccess() {
                callback.onSuccess()
            }

            // A null errorMessage is passed on as an empty string.
            override fun onError(errorCode: Int, errorMessage: String?) {
                callback.onError(errorCode, errorMessage ?: "")
            }

        })
    }

    override fun createNotificationChannels(context: Context) {
        return NotificationUtil.createNotificationChannels(context)
    }

    override fun buildNotification(context: Context, notificationInfo: NotificationInfo) {
        return NotificationUtil.buildNotification(context, notificationInfo)
    }

    override fun getCurrentActivity(): Activity? {
        // The reference from LifecycleCallbackUtil is unwrapped with get(), so null comes back
        // when there is no reference or when it holds nothing.
        return LifecycleCallbackUtil.getCurrentActivity()?.get()
    }

    /**
     * Starts as true, so the page counts as visible until reportConversationPageVisible is first
     * called.
     */
    private var conversationPageVisible: Boolean = true

    override fun reportConversationPageVisible(visible: Boolean) {
        conversationPageVisible = visible
    }

    override fun conversationPageVisible(): Boolean {
        return conversationPageVisible
    }

    override fun hasHomeActivity(): Boolean {
        return LifecycleCallbackUtil.hasHomeActivity()
    }
}
