package com.prirolix.bis.message

import android.app.Activity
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

/** M9, M10: my group chats, group notices. */
class GroupNoticeTest : AppTest() {

    @Before
    fun pastFirstSecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
    }

    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun myGroupsListOpensGroupChat() {
        val me = signInNewUser().wtId
        val group = server.state.createGroup(me, "登山队", "", emptyList())
        openRoute<Activity>("/message/GroupListActivity")
        shown("登山队")
        compose.onNodeWithText("登山队").performClick()
        val chat = nextStarted()
        assertTrue(chat.component!!.className.endsWith("TUIGroupChatActivity"))
        assertEquals(group.id, chat.getStringExtra("chatId"))
    }

    @Test
    fun ownerApprovesJoinRequest() {
        val me = signInNewUser().wtId
        val group = server.state.createGroup(me, "读书会", "", emptyList())
        val applicant = server.state.newUser(newPhone()).wtId
        MessageRoutes.addJoinApply(server.state, group, applicant)
        openRoute<Activity>("/message/GroupNoticeListActivity")
        // the shown page loads its list 100 ms after it is selected
        compose.mainClock.advanceTimeBy(200)
        shown("同意")
        compose.onNodeWithText("同意").performClick()
        waitUntil { group.members.containsKey(applicant) }
    }
}
