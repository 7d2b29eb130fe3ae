/*
 * Tests the search page, the forward-target picker and the contact-card picker. Before each test a
 * new user signs in and becomes friends with "Ivy", who sends two messages that both contain "爬山".
 * The search test types into the one text field and checks the result headings and the record
 * count, then opens the record page. The pickers are checked by what they hand back: the forward
 * picker through its activity result, and the card picker through a FlowBus event collected on the
 * page's own lifecycle scope.
 */
package com.prirolix.bis.message

import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.lifecycleScope
import com.prirolix.bis.common.ui.contacts.model.SelectData
import com.prirolix.lib.base.bus.FlowBus
import com.prirolix.stubs.server.User
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** Search from one box, picking chats to forward to, picking a contact card. */
class SearchForwardTest : AppTest() {

    private val im get() = V2TIMStandInState.getInstance()
    private lateinit var me: String
    private lateinit var friend: User

    /** I sign in; my friend "Ivy" has sent me two messages. */
    @Before
    fun friendWithChat() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).also { im.registerUser(it.wtId, "Ivy", "", it.imToken) }
        server.state.makeFriends(me, friend.wtId)
        // Both messages contain "爬山", which gives the search test its record count of 2.
        im.deliverC2CMessage(friend.wtId, me, V2TIMManager.getMessageManager().createTextMessage("明天去爬山"))
        im.deliverC2CMessage(friend.wtId, me, V2TIMManager.getMessageManager().createTextMessage("爬山记得带水"))
    }

    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun oneBoxFindsContactsGroupsAndChatRecords() {
        // The group's name contains "Ivy", so the same query finds both a contact and a group,
        // which shows both headings.
        server.state.createGroup(me, "Ivy的爬山群", "", listOf(friend.wtId))
        openRoute<Activity>("/message/SearchActivity")
        compose.onNode(hasSetTextAction()).performTextInput("Ivy")
        shown("联系人")
        shown("群聊")
        // Replaces rather than appends, so the query becomes exactly "爬山".
        compose.onNode(hasSetTextAction()).performTextReplacement("爬山")
        shown("2条相关的聊天记录")
        compose.onNodeWithText("2条相关的聊天记录").performClick()
        val sub = nextStarted()
        // The record page gets the conversation id in the c2c_<user id> form, not the bare user
        // id.
        assertEquals("c2c_${friend.wtId}", sub.getStringExtra("ID"))
        open<Activity>(sub)
        shown("明天去爬山")
    }

    @Test
    fun forwardPickerReturnsChosenChat() {
        // forwardMessageCount is passed as 1, as if a single message were being forwarded.
        val page = openRoute<Activity>("/message/ForwardSelectActivity", Bundle().apply { putInt("forwardMessageCount", 1) })
        shown("Ivy")
        compose.onNodeWithText("Ivy").performClick()
        compose.onNodeWithText("OK").performClick()
        waitUntil { shadowOf(page.get()).resultCode == Activity.RESULT_OK }
        // Each SelectData carries the bare user id, without the c2c_ prefix used for conversation
        // ids.
        val chosen = shadowOf(page.get()).resultIntent.getParcelableArrayListExtra<SelectData>("forward_select_conversation_key")!!
        assertEquals(listOf(friend.wtId), chosen.map { it.id })
    }

    @Test
    fun nameCardPickerPostsChosenFriend() {
        val page = openRoute<Activity>("/message/NameCardSelect")
        var picked: Any? = null
        // Collecting starts on the page's lifecycleScope before the friend is picked, so the event
        // sent on "发送" is not missed, and collection stops when the page is destroyed.
        page.get().let { it as androidx.activity.ComponentActivity }.lifecycleScope.launch {
            FlowBus.autoRemoveCollect<Any?>("userInfo").collect { picked = it }
        }
        shown("Ivy")
        compose.onNodeWithText("Ivy").performClick()
        compose.onNodeWithText("发送").performClick()
        waitUntil { picked != null }
        // The posted value must be an ImUser, or the cast throws; its userId must be the friend's
        // wtId.
        assertEquals(friend.wtId, (picked as com.prirolix.lib.im.model.ImUser).userId)
    }
}
