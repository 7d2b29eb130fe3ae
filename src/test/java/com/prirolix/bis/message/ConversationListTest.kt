/*
 * Tests the Messages tab's chat list against the IM state and the test server. Before each test a
 * new user signs in, and the friend Carol sends two messages, which gives the chat an unread count
 * of 2 and a last message. The tests act through the Compose UI: swipe opens a row's actions, and
 * a long press starts multi-select. They then check the IM conversation with chat or listedChats.
 * Group pages are composed side by side, so onScreen picks the copy of a node that lies within the
 * screen's width. The folded-chat tests fold the chat through ConversationRepo before the page
 * opens.
 */
package com.prirolix.bis.message

import android.app.Activity
import android.widget.TextView
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import com.prirolix.bis.message.repo.ConversationRepo
import androidx.compose.runtime.MutableIntState
import com.prirolix.bis.home.ui.home.HomeActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import kotlinx.coroutines.runBlocking
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.stubs.server.User
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** The chat list on the Messages tab, its swipe actions, multi-select and folded chats. */
class ConversationListTest : AppTest() {

    /**
     * This getter fetches the singleton on each access instead of holding a reference.
     */
    private val im get() = V2TIMStandInState.getInstance()
    private lateinit var me: String
    private lateinit var friend: User

    /** I sign in; a friend "Carol" has sent me two messages. */
    @Before
    fun chatFromFriend() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).also { im.registerUser(it.wtId, "Carol", "", it.imToken) }
        server.state.makeFriends(me, friend.wtId)
        // Two messages leave the chat with unread count 2, and the later one, "晚上一起吃饭", becomes
        // the row's last message.
        im.deliverC2CMessage(friend.wtId, me, text("第一条"))
        im.deliverC2CMessage(friend.wtId, me, text("晚上一起吃饭"))
    }

    /**
     * With substring set to true, the text may appear as part of a longer text, as in a row
     * preview with a prefix.
     */
    private fun shown(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun text(s: String) = V2TIMManager.getMessageManager().createTextMessage(s)

    private fun openHome() {
        openRoute<Activity>("/home/HomeActivity")
        shown("Carol")
    }

    @Test
    fun listShowsLastMessageUnreadCountAndAtMe() {
        // The group message lists me in its last argument, and the test then expects "[有人@我]" in
        // the list.
        val group = server.state.createGroup(friend.wtId, "周末群", "", listOf(me))
        im.deliverGroupMessage(group.id, friend.wtId, text("大家看这里"), listOf(me))
        openHome()
        shown("晚上一起吃饭")
        // "2" is Carol's unread count from the two messages delivered in setUp.
        shown("2")
        shown("[有人@我]", substring = true)
    }

    @Test
    fun unsentTextShowsAsDraft() {
        startChatActivity(JumpChatBean(friend.wtId, "Carol", "", false))
        val chat = open<Activity>(nextStarted())
        // The text is set directly on the input view, with no keyboard input and no send.
        chat.get().findViewById<TextView>(R.id.chat_message_input).text = "明天见"
        // Taking the chat through pause, stop and destroy is what must store the unsent text as a
        // draft before Home reads the list.
        chat.pause().stop().destroy()
        openHome()
        shown("[草稿]明天见", substring = true)
    }

    /** With the Messages tab open, new messages reach the list and the tab's badge. */
    @Test
    fun newMessagesReachOpenListAndBadge() {
        // The activity is kept so that its private badge state can be read later.
        val home = openRoute<HomeActivity>("/home/HomeActivity").get()
        shown("Carol")
        val dave = server.state.newUser(newPhone()).also { im.registerUser(it.wtId, "Dave", "", it.imToken) }
        im.deliverC2CMessage(dave.wtId, me, text("你好，我是Dave"))
        im.deliverC2CMessage(friend.wtId, me, text("到了吗"))
        shown("你好，我是Dave")
        shown("到了吗")
        // messageTab is private, so reflection reads it. The value is expected to be a
        // MutableIntState holding the unread total.
        val badge = HomeActivity::class.java.getDeclaredField("messageTab").apply { isAccessible = true }
        // 4 = the 2 messages Carol sent before the test + 1 from Dave + 1 more from Carol ("到了吗").
        waitUntil { (badge.get(home) as MutableIntState).intValue == 4 }
    }

    /** The friend's chat as the IM stand-in holds it now. */
    private fun chat(): V2TIMConversation {
        // The callback must run before getConversation returns. onError throws an AssertionError,
        // and if neither callback runs, c!! fails.
        var c: V2TIMConversation? = null
        V2TIMManager.getConversationManager().getConversation("c2c_${friend.wtId}", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation) { c = t }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        return c!!
    }

    /** The node on the page on screen (every group's page is composed, side by side). */
    private fun onScreen(text: String) = compose.onAllNodes(hasText(text)).let { nodes ->
        nodes[nodes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.left in 0f..app.resources.displayMetrics.widthPixels.toFloat() }]
    }

    private fun row() = onScreen("Carol")

    /**
     * right = true swipes the row to the right, and right = false swipes it to the left. Each
     * direction shows its own actions, and the named one is tapped once it appears.
     */
    private fun swipe(right: Boolean, action: String) {
        row().performTouchInput { if (right) swipeRight() else swipeLeft() }
        shown(action)
        // Lets the swipe animation settle before the click, so the tap hits the action where it
        // finally rests.
        compose.waitForIdle()
        onScreen(action).performClick()
        // the row closes (an animation on the compose clock) before the action runs
        compose.waitForIdle()
    }

    @Test
    fun swipeActionsPinMuteAndFoldChat() {
        openHome()
        swipe(right = true, "置顶")
        waitUntil { chat().isPinned }
        swipe(right = false, "消息免打扰")
        // Asserts the exact recvOpt value that the "消息免打扰" action leaves on the conversation.
        waitUntil { chat().recvOpt == 2 }
        swipe(right = false, "折叠")
        // Folding is checked only as some mark now being present on the conversation.
        waitUntil { chat().markList.isNotEmpty() }
    }

    @Test
    fun selectedChatsMarkedRead() {
        openHome()
        // A long press on the row starts multi-select, with this chat selected and the "设为已读"
        // action shown.
        row().performTouchInput { longClick() }
        shown("设为已读")
        onScreen("设为已读").performClick()
        waitUntil { chat().unreadCount == 0 }
    }

    /** Ids of the chats the IM stand-in lists now. */
    private fun listedChats(): List<String> {
        var ids: List<String>? = null
        // Lists only the first 100 conversations from offset 0. The callback must run within the
        // call, as it does in chat().
        V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(t: V2TIMConversationResult) { ids = t.conversationList.map { it.conversationID } }
            override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
        })
        return ids!!
    }

    @Test
    fun selectedChatsDeleted() {
        openHome()
        row().performTouchInput { longClick() }
        // "设为已读" is only a sign that multi-select is active; the test then taps "删除" from the same
        // bar.
        shown("设为已读")
        onScreen("删除").performClick()
        // Deleting asks for confirmation in a dialog, and only "删除会话" there removes the chat.
        shown("删除会话")
        compose.onNodeWithText("删除会话").performClick()
        waitUntil { "c2c_${friend.wtId}" !in listedChats() }
        // Checks both the IM list and the UI, because the row must leave every composed page, not
        // only the one on screen.
        waitUntil { compose.onAllNodes(hasText("Carol")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun chatFoldedBeforeHomeShowsFoldedRow() {
        // Folds the chat before Home starts, so the first load must handle a first page with no
        // unfolded chat.
        runBlocking { ConversationRepo.markConversationFold("c2c_${friend.wtId}", true) }
        openRoute<Activity>("/home/HomeActivity")
        // my only chat is folded: the first page still shows the folded-chats row, which opens them
        shown("Carol: 晚上一起吃饭")
        compose.onNodeWithText("Carol: 晚上一起吃饭").performClick()
        // nextStarted gives the intent the row click started. Only the end of the class name is
        // compared.
        assertTrue(nextStarted().component!!.className.endsWith("ConversationFoldActivity"))
    }

    @Test
    fun foldedChatOpensAndUnfolds() {
        runBlocking { ConversationRepo.markConversationFold("c2c_${friend.wtId}", true) }
        // the route the Messages tab's folded-chats row opens (ConversationListViewModel.toFoldPage)
        openRoute<Activity>("/message/ConversationFoldActivity")
        shown("Carol")
        // On the fold page the row offers "取消折叠" on a left swipe, and the marks must be cleared
        // after it.
        swipe(right = false, "取消折叠")
        waitUntil { chat().markList.isEmpty() }
    }
}
