/*
 * Tests the "my groups" list and the group-notice pages against the test server's MessageRoutes
 * state. Before each test the clock is moved two seconds ahead and the library is initialised.
 * Each test then signs in its own user and makes groups, join requests or other notices directly
 * in server state. The notice pages load their list only after a delay, so each tab change is
 * followed by advancing the Compose main clock 200 ms. Results are read back from the Group
 * objects and from the notices list filtered by recipient.
 */
package com.prirolix.bis.message

import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import com.prirolix.bis.common.websocket.GroupNotify
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.lib.base.BaseApp
import com.prirolix.stubs.server.MessageRoutes
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** My group chats, group notices. */
class GroupNoticeTest : AppTest() {

    @Before
    fun pastFirstSecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
    }

    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun myGroupsListOpensGroupChat() {
        // This group is created with no members besides me, so it is the only group the list
        // should show.
        val me = signInNewUser().wtId
        val group = server.state.createGroup(me, "登山队", "", emptyList())
        openRoute<Activity>("/message/GroupListActivity")
        shown("登山队")
        compose.onNodeWithText("登山队").performClick()
        // The click is checked by the intent it starts, not by opening the chat: the class name
        // must end with TUIGroupChatActivity and chatId must be the group's id.
        val chat = nextStarted()
        assertTrue(chat.component!!.className.endsWith("TUIGroupChatActivity"))
        assertEquals(group.id, chat.getStringExtra("chatId"))
    }

    @Test
    fun ownerApprovesJoinRequest() {
        val me = signInNewUser().wtId
        val group = server.state.createGroup(me, "读书会", "", emptyList())
        val applicant = server.state.newUser(newPhone()).wtId
        // This join request is what puts an approvable entry with "同意" on the owner's notice page.
        MessageRoutes.addJoinApply(server.state, group, applicant)
        openRoute<Activity>("/message/GroupNoticeListActivity")
        // the shown page loads its list 100 ms after it is selected
        compose.mainClock.advanceTimeBy(200)
        shown("同意")
        compose.onNodeWithText("同意").performClick()
        // group is the server's own object, so the wait sees the applicant added by the approve
        // call without fetching anything.
        waitUntil { group.members.containsKey(applicant) }
    }

    /** I own a group that the returned user asked to join; the notices page shows the request. */
    private fun joinRequestShown(): Pair<com.prirolix.stubs.server.Group, String> {
        // This setup is the same as in ownerApprovesJoinRequest, but it waits for "忽略" instead, so
        // callers can ignore or select the request.
        val me = signInNewUser().wtId
        val group = server.state.createGroup(me, "读书会", "", emptyList())
        val applicant = server.state.newUser(newPhone()).wtId
        MessageRoutes.addJoinApply(server.state, group, applicant)
        openRoute<Activity>("/message/GroupNoticeListActivity")
        compose.mainClock.advanceTimeBy(200)
        shown("忽略")
        return group to applicant
    }

    @Test
    fun ownerIgnoresJoinRequest() {
        val (group, applicant) = joinRequestShown()
        compose.onNodeWithText("忽略").performClick()
        shown("已忽略")
        // Reads the notices addressed to the first key in group.members. Exactly one must remain,
        // and its auditType must be 2 after the ignore.
        assertEquals(listOf(2), notices(group.members.keys.first()).map { it.auditType })
        // Ignoring must not add the applicant, unlike approving.
        assertTrue(applicant !in group.members)
    }

    @Test
    fun readMyApplicationAndOtherNotices() {
        val me = signInNewUser().wtId
        val owner = server.state.newUser(newPhone()).wtId
        MessageRoutes.addJoinApply(server.state, server.state.createGroup(owner, "摄影群", "", emptyList()), me)
        // The last two arguments, 5 and the owner's id, set the kind and sender of the other
        // notice to me, which is shown as "你已被设置为管理员".
        MessageRoutes.addOtherNotice(server.state, me, server.state.createGroup(owner, "跑步群", "", listOf(me)), 5, owner)
        // The GroupNotify extra passed here is what gives the page its unread counts, shown as the
        // "1" badges awaited next.
        openRoute<Activity>("/message/GroupNoticeListActivity", Bundle().apply { putParcelable("groupNotify", GroupNotify(0, 1, 1)) })
        shown("1")
        compose.onNodeWithText("入群申请").performClick()
        compose.mainClock.advanceTimeBy(200)
        shown("审批中")
        compose.onNodeWithText("其他").performClick()
        compose.mainClock.advanceTimeBy(200)
        shown("你已被设置为管理员")
        // both pages read: their unread badges are gone
        waitUntil { compose.onAllNodesWithText("1").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun deleteSelectedNotice() {
        val (group, _) = joinRequestShown()
        // on the avatar: the row's buttons take its middle
        compose.onNodeWithText("读书会").performTouchInput { longClick(centerLeft.copy(x = 40.dp.toPx())) }
        // The "(1)" in the label confirms that exactly one notice was selected by the long press.
        shown("删除(1)")
        compose.onNodeWithText("删除(1)").performClick()
        waitUntil { notices(group.members.keys.first()).isEmpty() }
    }

    /**
     * Creates an empty MessageRoutes.State if the module is missing, then keeps only notices whose
     * toUserId matches.
     */
    private fun notices(userId: String) =
        server.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.notices.filter { it.toUserId == userId }
}
