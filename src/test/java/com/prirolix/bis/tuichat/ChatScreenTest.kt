package com.prirolix.bis.tuichat

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIC2CChatActivity
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.stubs.server.CommonRoutes
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMStandInState
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSystemClock

/** T1, T3, T11–T13: a one-to-one chat, its history, sending and receiving, and the message menu. */
class ChatScreenTest : AppTest() {

    @Before
    fun pastClickDebounce() = ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

    private fun Activity.views(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.isShown) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    private fun Activity.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    private fun text(s: String) = V2TIMManager.getMessageManager().createTextMessage(s)

    /** Opens the chat with userId as the app does, once its history has shown. */
    private fun openChat(userId: String): TUIC2CChatActivity {
        startChatActivity(JumpChatBean(userId, "Peer", "", false))
        val intent = nextStarted()
        assertTrue(intent.isFor(TUIC2CChatActivity::class.java))
        return open<TUIC2CChatActivity>(intent).get()
    }

    private fun TUIC2CChatActivity.send(s: String) {
        findViewById<TextView>(R.id.chat_message_input).text = s
        findViewById<View>(R.id.send).performClick()
        waitUntil { s in texts() }
    }

    /** Long-presses the bubble showing s and picks the menu action titled action. */
    private fun TUIC2CChatActivity.messageAction(s: String, action: String) {
        var view: View? = views().first { it is TextView && it.text.toString() == s }
        while (view != null && !view.performLongClick()) view = view.parent as? View
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == action }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
    }

    private fun lastMessageOf(conversationId: String): V2TIMMessage? {
        var last: V2TIMMessage? = null
        V2TIMManager.getConversationManager().getConversation(conversationId,
            object : V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversation> {
                override fun onSuccess(c: com.tencent.imsdk.v2.V2TIMConversation) { last = c.lastMessage }
                override fun onError(code: Int, desc: String?) = Unit
            })
        return last
    }

    private fun friendPair(): Pair<String, String> {
        val me = signInNewUser().wtId
        val peer = server.state.newUser(newPhone()).wtId
        server.state.makeFriends(me, peer)
        return me to peer
    }

    @Test
    fun oneToOneChatShowsHistorySendsAndReceives() {
        val (me, peer) = friendPair()
        repeat(25) { V2TIMStandInState.getInstance().deliverC2CMessage(peer, me, text("旧消息$it")) }
        val chat = openChat(peer)
        waitUntil { "旧消息24" in chat.texts() }

        chat.send("在吗")
        assertEquals("在吗", lastMessageOf("c2c_$peer")?.textElem?.text)

        V2TIMStandInState.getInstance().deliverC2CMessage(peer, me, text("在的"))
        waitUntil { "在的" in chat.texts() }
    }

    @Test
    fun messageMenuPinsCollectsAndRecalls() {
        val (_, peer) = friendPair()
        val chat = openChat(peer)
        chat.send("置顶这条")
        chat.messageAction("置顶这条", "置顶")
        waitUntil { ChatRoutes.chatState(server.state).topMessages.any { it.msgContent == "置顶这条" } }

        chat.messageAction("置顶这条", "收藏")
        waitUntil { collections().any { it.toString().contains("置顶这条") } }

        chat.messageAction("置顶这条", "撤回")
        waitUntil { "置顶这条" !in chat.texts() }
        assertTrue(lastMessageOf("c2c_$peer")!!.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED)
    }

    private fun collections() = server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }
        .collections.values.flatten()
}
