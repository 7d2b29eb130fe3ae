/*
 * Signs in a new user and seeds the test server and IM state with a friend, a friendship, one
 * moment by that friend and one message from that friend. It then opens Home and walks its four
 * tabs, checking each by waiting for text it must show. The Messages badge is read by reflection
 * from HomeActivity's private messageTab field.
 */
package com.prirolix.bis.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.stubs.server.DynamicRoutes
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** The four tabs of Home, each with its own screen, and the unread badge of Messages. */
class HomeTest : AppTest() {

    /**
     * Waits until at least one node contains the text, matched as a substring.
     */
    private fun shows(text: String) =
        waitUntil { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tab(label: String) {
        // Moves Robolectric's clock two seconds ahead before each tab click, so consecutive clicks
        // are at least that far apart in simulated time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onNode(isSelectable() and hasText(label)).performClick()
        compose.waitForIdle()
    }

    @Test
    fun tabsShowTheirScreensAndMessagesCountsUnread() {
        val me = signInNewUser()
        val friend = server.state.newUser(newPhone()).apply { nickName = "小红" }
        // The friend is registered in the IM state with its wtId, nickname and imToken before a
        // message is delivered from that wtId.
        V2TIMStandInState.getInstance().registerUser(friend.wtId, "小红", "", friend.imToken)
        server.state.makeFriends(me.wtId, friend.wtId)
        // Gets the moments module, creating it on first use with ids drawn from
        // server.state.nextId.
        val moments = server.state.module(DynamicRoutes.State::class.java) { DynamicRoutes.State { server.state.nextId() } }
        val postId = server.state.nextId()
        // The friend is the post's author and the current time is its timestamp.
        moments.posts[postId] = DynamicRoutes.Post(postId, friend.wtId, "周末去爬山", "", "", "", "", "", "", 1,
            listOf(), listOf(), listOf(), listOf(), listOf(), System.currentTimeMillis())
        V2TIMStandInState.getInstance().deliverC2CMessage(friend.wtId, me.wtId,
            V2TIMManager.getMessageManager().createTextMessage("晚上吃饭吗"))

        val home = openRoute<HomeActivity>("/home/HomeActivity").get()
        shows("晚上吃饭吗")
        // The tab bar clears its icons (and their badges) from the semantics: read the badge's count.
        val badge = HomeActivity::class.java.getDeclaredField("messageTab").apply { isAccessible = true }
        // Exactly one message was delivered, so the wait is for a count of exactly 1.
        waitUntil { (badge.get(home) as MutableIntState).intValue == 1 }
        tab("通讯录")
        shows("小红")
        tab("朋友圈")
        shows("周末去爬山")
        tab("我")
        // The 我 tab is checked by the user's own wtId.
        shows(me.wtId)
    }
}
