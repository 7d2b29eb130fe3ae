/*
 * Drives the whole app under Robolectric against the shared replacement server to check how it
 * handles pushes. Pushes are fed into the TIM push manager, and each test reads what the app did
 * from the shadow NotificationManager or from the next activity the app asked to start. Each test
 * signs in a fresh user, usually starts the app through splash and home, and registers for push
 * before any push arrives. Several tests clear the started-activity queue first, so nextStarted
 * sees only what the push or the tap caused. The @Before resets the permission, the registration
 * and PushManager's services, and closeScreens closes the screens this class opened, newest first.
 */
package com.prirolix.lib.im.push

import android.app.Activity
import android.app.NotificationManager
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import com.prirolix.app.login.ui.phone.PhoneLoginViewModel
import com.prirolix.bis.contacts.ui.friendreqlist.FriendRequestListActivity
import com.prirolix.bis.home.ui.boot.SplashActivity
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.bis.tuichat.classicui.page.TUIC2CChatActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.testing.AppTest
import com.tencent.qcloud.tim.push.TIMPushManager
import com.tencent.qcloud.tim.push.TIMPushMessage
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock

/** Notifications for pushes, opening what a tapped push names, push registration. */
class PushTest : AppTest() {
    private val push get() = TIMPushManager.getInstance()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val shown = mutableListOf<ActivityController<out Activity>>()

    /** Notifications allowed by the user; no push registered yet. */
    @Before
    fun notificationsAllowedNoPushRegistered() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // Clears any registration that an earlier test in the same JVM may have left behind.
        push.unRegisterPush(null)
        // PushManager is one object for the whole test JVM and injects itself once; here it takes
        // this test's services, as it does in a fresh process.
        router().inject(PushManager)
    }

    @After
    fun closeScreens() = shown.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** The app started from the launcher by the signed-in user: splash, then home on the chat list. */
    private fun startApp(): ActivityController<HomeActivity> {
        shown += Robolectric.buildActivity(SplashActivity::class.java).setup()
        return open<HomeActivity>(nextStarted()).also {
            shown += it
            // Home's endless animations never let Compose idle: the clock runs by frames.
            compose.mainClock.autoAdvance = false
            // Steps one frame by hand, since the clock no longer moves on its own.
            compose.mainClock.advanceTimeByFrame()
        }
    }

    /** Clicks the node once the shown screens have drawn it (the clock runs by frames here). */
    private fun click(matcher: SemanticsMatcher) {
        // With autoAdvance off, each poll steps one frame and then checks whether any matching
        // node exists yet; the click goes to that node once it does.
        waitUntil { compose.mainClock.advanceTimeByFrame(); compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * Delivers an empty push; its Boolean result serves as the check for whether push is
     * registered, and pushFollowsLoginReceiveSettingAndLogout polls it for true and for false.
     */
    private fun registered() = push.deliverPushMessage(TIMPushMessage("", "", "{}", ""))

    /**
     * Builds the extension JSON of a push. The tests use action 1 for chat messages, 2 for a call
     * and 3 for a friend request; chatType 1 goes with a user id as sender and chatType 2 with a
     * group id.
     */
    private fun ext(action: Int, chatType: Int = 0, sender: String = "", nickname: String = "") =
        """{"entity":{"action":$action,"chatType":$chatType,"sender":"$sender","nickname":"$nickname","faceUrl":""}}"""

    /**
     * Creates a new server user with a fresh phone number, gives it the nickname and makes it a
     * friend of me on the server.
     */
    private fun friendOf(me: String, name: String) = server.state.newUser(newPhone()).also {
        it.nickName = name
        server.state.makeFriends(me, it.wtId)
    }

    @Test
    fun newMessagesAwayFromChatListAreNotifiedWithServerNames() {
        val me = signInNewUser()
        val friend = friendOf(me.wtId, "小红")
        val group = server.state.createGroup(friend.wtId, "周末爬山群", "", listOf(me.wtId))
        val home = startApp()
        runBlocking { PushManager.registerPush() }
        // Pausing home takes the chat list out of the foreground before the pushes arrive.
        home.pause()
        // The push title is empty, so the expected titles 小红 and 周末爬山群 can only come from the
        // server's user and group records.
        push.deliverPushMessage(TIMPushMessage("", "在吗", ext(1, 1, friend.wtId), "a-b-1"))
        push.deliverPushMessage(TIMPushMessage("", "周六见", ext(1, 2, group.id), "a-b-2"))

        waitUntil { notifications.allNotifications.size == 2 }
        val texts = notifications.allNotifications.map { shadowOf(it).contentTitle.toString() to shadowOf(it).contentText.toString() }
        // Compared as sets, so the order of the two notifications is not checked.
        assertEquals(setOf("小红" to "在吗", "周末爬山群" to "周六见"), texts.toSet())
    }

    @Test
    fun friendRequestIsNotifiedOnOtherChannel() {
        signInNewUser()
        startApp()
        runBlocking { PushManager.registerPush() }
        // Home stays resumed here, yet the friend request still gets a notification, on the
        // channel with id other.
        push.deliverPushMessage(TIMPushMessage("小红", "请求添加你为好友", ext(3), "a-b-42-c"))

        waitUntil { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals("请求添加你为好友", shadowOf(notification).contentText)
        assertEquals("other", notification.channelId)
    }

    @Test
    fun tappingMessageNotificationOpensTheChat() {
        val me = signInNewUser()
        val friend = friendOf(me.wtId, "小红")
        val home = startApp()
        runBlocking { PushManager.registerPush() }
        home.pause()
        push.deliverPushMessage(TIMPushMessage("", "在吗", ext(1, 1, friend.wtId), "a-b-1"))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // Drops the activities started so far, so nextStarted returns the one the tap starts.
        shadowOf(app).clearNextStartedActivities()

        // send fires the notification's PendingIntent, as a tap would.
        notifications.allNotifications.single().contentIntent.send()
        val chat = nextStarted()
        assertTrue(chat.isFor(TUIC2CChatActivity::class.java))
        assertEquals(friend.wtId, chat.getStringExtra("chatId"))
    }

    @Test
    fun tappingOfflinePushWithoutHomeOpensChatThroughSplash() {
        val me = signInNewUser()
        val friend = friendOf(me.wtId, "小红")
        // No home activity remains after this, which is the case of an offline push tapped while
        // the app is closed.
        startApp().pause().stop().destroy()
        shadowOf(app).clearNextStartedActivities()

        push.clickNotification(ext(1, 1, friend.wtId, "小红"))
        val boot = nextStarted()
        assertTrue(boot.isFor(SplashActivity::class.java))
        // Splash and home are opened in turn, and home then starts the chat named in the push.
        shown += open<SplashActivity>(boot)
        shown += open<HomeActivity>(nextStarted())
        val chat = nextStarted()
        assertTrue(chat.isFor(TUIC2CChatActivity::class.java))
        assertEquals(friend.wtId, chat.getStringExtra("chatId"))
    }

    @Test
    fun tappingFriendRequestPushWithHomeOpensRequestList() {
        signInNewUser()
        startApp()
        shadowOf(app).clearNextStartedActivities()

        // Home is still alive, so the request list opens directly, with no splash in between.
        push.clickNotification(ext(3))
        assertTrue(nextStarted().isFor(FriendRequestListActivity::class.java))
    }

    @Test
    fun callPushWithoutHomeStartsTheApp() {
        signInNewUser()
        startApp().pause().stop().destroy()
        runBlocking { PushManager.registerPush() }
        shadowOf(app).clearNextStartedActivities()

        // A call push starts splash by itself, without any tap.
        push.deliverPushMessage(TIMPushMessage("小红", "邀请你进行语音通话", ext(2, 1, "1"), "a-b-3"))
        assertTrue(nextStarted().isFor(SplashActivity::class.java))
    }

    @Test
    fun pushFollowsLoginReceiveSettingAndLogout() {
        val user = signInNewUser()
        startApp()
        // Logging in through the login view model is what registers push here.
        runBlocking { PhoneLoginViewModel(app).processLoginLogic(user) }
        waitUntil { registered() }
        // The login also starts a screen; the test waits for it and drops it, so later nextStarted
        // calls see only the routes opened below.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        shadowOf(app).clearNextStartedActivities()

        shown += openRoute("/me/NotifyActivity")
        // Matches the clickable node beside the 接收消息通知 label, which is the receive switch.
        val receiveSwitch = hasClickAction() and hasAnySibling(hasText("接收消息通知"))
        // Turning the switch off unregisters push, and turning it back on registers it again.
        click(receiveSwitch)
        waitUntil { !registered() }
        click(receiveSwitch)
        waitUntil { registered() }

        shown += openRoute("/me/UserSettingActivity")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Logging out unregisters push.
        click(hasText("退出登录"))
        waitUntil { !registered() }
    }
}
