package com.prirolix.bis.common

import android.app.Activity
import androidx.compose.ui.test.onNodeWithText
import com.prirolix.api.config.AppConfig
import com.prirolix.app.login.ui.phone.PhoneLoginActivity
import com.prirolix.bis.common.base.BaseDialogComposeActivity
import com.prirolix.bis.common.websocket.GroupNotify
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.stubs.server.ApiError
import com.prirolix.stubs.server.CommonRoutes
import com.prirolix.testing.AppTest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Server notices and forced logout, and real-time server events. */
class ServerEventsTest : AppTest() {

    /** Waits until the app has started an activity of the type, skipping others it started. */
    private fun startedUntil(type: Class<out Activity>) = run {
        var found: android.content.Intent? = null
        waitUntil {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.isFor(type) }?.let { found = it }
            found != null
        }
        found!!
    }

    /** A request refused with code 700 shows the server's message in the blocking dialog. */
    @Test
    fun code700ShowsTheServerNotice() {
        signInNewUser()
        server.route("/user/collection/list") { throw ApiError(700, "账号存在风险，暂停使用") }
        try {
            openRoute<Activity>("/common/collectionSelect")
            open<BaseDialogComposeActivity>(startedUntil(BaseDialogComposeActivity::class.java))
            compose.onNodeWithText("账号存在风险，暂停使用").assertExists()
        } finally {
            CommonRoutes.register(server)
        }
    }

    /** A request refused because the login expired (11011) logs out to the phone login. */
    @Test
    fun expiredLoginLogsOut() {
        val user = signInNewUser()
        openRoute<Activity>("/home/HomeActivity")
        synchronized(server.state) { server.state.tokens.remove(user.token) }
        openRoute<Activity>("/common/collectionSelect")
        startedUntil(PhoneLoginActivity::class.java)
    }

    /** Over the WebSocket, notice counts reach their event and a kick-out logs out. */
    @Test
    fun webSocketEventsReachTheApp() {
        val user = signInNewUser()
        AppConfig.updateBaseWebSocketUrl(server.webSocketUrl)
        openRoute<Activity>("/home/HomeActivity")
        waitUntil { server.webSocket.isConnected(user.wtId) }

        var counts: GroupNotify? = null
        val collector = CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
            FlowBus.autoRemoveCollect<GroupNotify>("Group-GROUP_NOTIFICATION_COUNT").collect { counts = it }
        }
        server.pushEvent(user.wtId, 4, mapOf("joinApplyUnRead" to 2, "selfApplyUnRead" to 1, "otherUnRead" to 0))
        waitUntil { counts != null }
        collector.cancel()
        assertEquals(3, counts!!.getTotalUnread())

        server.pushEvent(user.wtId, -2, "该账号已在其他设备登录")
        startedUntil(PhoneLoginActivity::class.java)
        waitUntil { !server.webSocket.isConnected(user.wtId) }
    }
}
