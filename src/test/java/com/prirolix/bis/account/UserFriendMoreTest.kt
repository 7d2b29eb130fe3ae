/*
 * Tests the 更多 page reached from a friend's card. Setup signs in and makes the new user 小明 a
 * friend on the server. openMore walks the card and then 更多, opening each started intent. Tests
 * toggle switches or follow entries and check the per-friend settings, the shared group list and
 * the stored complaint in the server state.
 */
package com.prirolix.bis.account

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.stubs.server.User
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A friend's card → 更多: moment visibility, shared groups, report. */
@Config(qualifiers = "w400dp-h900dp")
class UserFriendMoreTest : AppTest() {

    private lateinit var me: String
    /**
     * 小明's server record, already a friend of me when each test starts.
     */
    private lateinit var friend: User

    @Before
    fun openFriendMore() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).apply { nickName = "小明" }
        server.state.makeFriends(me, friend.wtId)
    }

    /**
     * Exact-text match that returns false instead of failing, so waitUntil can poll it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The switch in the row titled [title] (the rightmost clickable node level with it). */
    private fun switchOf(title: String): SemanticsNodeInteraction {
        val row = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        // Keeps the clickable siblings of the title whose vertical centre lies between the title's
        // top and bottom, then takes the last of them. A title spanning y 100 to 140 keeps a
        // switch centred at 120 and drops a control at 180.
        return compose.onNodeWithText(title).onParent().onChildren()
            .filter(hasClickAction() and SemanticsMatcher("level with $title") { it.boundsInRoot.center.y in row.top..row.bottom })
            .onLast()
    }

    /** The friend's card, then its 更多 page, as tapping the friend's avatar and 更多 does. */
    private fun openMore() {
        // Each page is started by an intent that must be opened before its nodes exist, so the
        // card's 更多 is awaited before it is tapped.
        router().navigation(AccountService::class.java).toUserCard(friend.wtId, 0, true)
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("更多") }
        compose.onNodeWithText("更多").performClick()
        open<android.app.Activity>(nextStarted())
    }

    @Test
    fun hideMyMomentsFromFriend() {
        openMore()
        waitUntil { shown("不让TA看动态") }
        switchOf("不让TA看动态").performClick()
        // Turning the switch on must set mineSpaceStatus to 1 in my settings for this friend.
        waitUntil { AccountRoutes.friendSettings(server.state, me, friend.wtId).mineSpaceStatus == 1 }
    }

    @Test
    fun stopSeeingFriendMoments() {
        openMore()
        // Both switches sit on the same page, so waiting for either label shows the page has
        // loaded.
        waitUntil { shown("不让TA看动态") }
        switchOf("不看TA的动态").performClick()
        waitUntil { AccountRoutes.friendSettings(server.state, me, friend.wtId).friendsSpaceStatus == 1 }
        // The other setting stays 0, so each switch changes only its own field.
        assertEquals(0, AccountRoutes.friendSettings(server.state, me, friend.wtId).mineSpaceStatus)
    }

    @Test
    fun sharedGroupsListed() {
        server.state.createGroup(me, "周末爬山", "", listOf(friend.wtId))
        // A group without the friend must not be listed.
        server.state.createGroup(me, "只有我", "", listOf())
        openMore()
        waitUntil { shown("和TA的共同群聊") }
        compose.onNodeWithText("和TA的共同群聊").performClick()
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("周末爬山") }
        // Checked only after 周末爬山 appears, so the list has loaded and the absence is real.
        assertEquals(false, shown("只有我"))
    }

    /** A report with its type, description and a picture from the gallery (device edge) reaches the server. */
    @Test
    fun reportReachesServer() {
        openMore()
        waitUntil { shown("举报") }
        compose.onNodeWithText("举报").performClick()
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("骚扰辱骂") }
        // Substring match, since the type row shows more than its label.
        compose.onNodeWithText("投诉类型", substring = true).performClick()
        waitUntil { shown("诈骗") }
        compose.onNodeWithText("诈骗").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("冒充客服骗钱")
        compose.onNodeWithContentDescription("pickImage").performClick()
        pickPicture()
        compose.onNodeWithText("提交").performClick()
        val complaints = AccountRoutes.accountState(server.state).complaints
        waitUntil { complaints.isNotEmpty() }
        // single() fails unless exactly one complaint was stored.
        with(complaints.single()) {
            // Compares all four fields in one assertion, in the order reporter, target, type,
            // detail.
            assertEquals(listOf(me, friend.wtId, "诈骗", "冒充客服骗钱"), listOf(userId, targetId, complaintType, complaintDetail))
            // The gallery picture must have been uploaded, so the stored image is a URL on the
            // test server.
            assertTrue(complaintImage.startsWith(server.baseUrl))
        }
    }

}
