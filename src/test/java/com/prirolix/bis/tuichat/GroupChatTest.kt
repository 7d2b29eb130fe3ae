/*
 * Drives the group chat screen under Robolectric. Each test creates a group on the test server's
 * state, seeds it through V2TIMStandInState.deliverGroupMessage, opens it with startChatActivity
 * and the group flag set, and turns Compose's auto-advance off itself. Classic View text is read
 * by walking the window with texts and findText, while tap and shows poll Compose nodes, advancing
 * the clock 100 ms per check. Some outcomes are checked off the screen: through a second SDK login
 * as the member, a direct HTTP call to the server, a toast, or the intent that starts the call
 * screen.
 */
package com.prirolix.bis.tuichat

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIGroupChatActivity
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import android.app.Activity
import android.widget.EditText
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.prirolix.bis.chat.R
import com.prirolix.bis.tuicallkit.service.CallActivity
import com.prirolix.stubs.server.ChatRoutes
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.junit.Test
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowToast

/** A group chat and its history; an owner recalls a member's messages; a group call from it. */
class GroupChatTest : AppTest() {

    /**
     * Texts of the shown TextViews under root, depth-first; a hidden view ends its branch, so
     * nothing beneath it is visited.
     */
    private fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun memberOpensGroupChatAndReadsItsHistory() {
        // the group chat's top bar never settles (a looping animation): drive the clock by hand
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val member = server.state.newUser(newPhone()).wtId
        // me owns the group and member is its one other member; the history message comes from
        // member.
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member))
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, member,
            V2TIMManager.getMessageManager().createTextMessage("几点集合"), null)

        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val intent = nextStarted()
        assertTrue(intent.isFor(TUIGroupChatActivity::class.java))
        val chat = open<TUIGroupChatActivity>(intent).get()
        // The message is in classic Views; the title is a Compose node, so the clock is moved a
        // second before the title is looked for.
        waitUntil { "几点集合" in texts(chat.window.decorView) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("周末爬山", substring = true).assertExists()
    }

    /** A group tip whose content is null doesn't stop the chat's history from loading. */
    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun groupTipWithoutContentStillLetsHistoryLoad() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val member = server.state.newUser(newPhone()).wtId
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member))
        // A group tip whose content is null, delivered before an ordinary text message from the
        // same member.
        val tip = """{"type":"GroupCustomMsg","detailType":"GroupCustomMsg_Type_editGroupName",""" +
            """"operatorUser":{"wtId":"$member","nickName":"Kai"},"content":null}"""
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, member,
            V2TIMManager.getMessageManager().createCustomMessage(tip.toByteArray()), null)
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, member,
            V2TIMManager.getMessageManager().createTextMessage("几点集合"), null)

        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        // Both the text message and the rendered rename tip, which contains 把群名称修改为, must show.
        waitUntil { texts(chat.window.decorView).let { t -> "几点集合" in t && t.any { "把群名称修改为" in it } } }
    }

    /** The open group chat follows a join (member count) and my mute being set and lifted. */
    @Test
    fun openGroupChatFollowsJoinsAndMyMute() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val group = server.state.createGroup(server.state.newUser(newPhone()).wtId, "周末爬山", "", listOf(me))
        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        // Advances Compose's clock 100 ms, then looks for s as a substring in Compose nodes or in
        // any shown View text.
        fun shows(s: String) = compose.mainClock.advanceTimeBy(100).let {
            compose.onAllNodes(hasText(s, substring = true)).fetchSemanticsNodes().isNotEmpty() || texts(chat.window.decorView).any { s in it }
        }
        waitUntil { shows("2个成员") }
        // A third member joins on the server while the chat is open; the count must follow to 3.
        server.state.addGroupMembers(group, listOf(server.state.newUser(newPhone()).wtId))
        waitUntil { shows("3个成员") }
        // A mute time of 600 sets my mute; 0 lifts it, so the notice must go away again.
        V2TIMStandInState.getInstance().setGroupMemberMuteTime(group.id, listOf(me), 600)
        waitUntil { shows("你已被禁言") }
        V2TIMStandInState.getInstance().setGroupMemberMuteTime(group.id, listOf(me), 0)
        waitUntil { !shows("你已被禁言") }
    }

    /** After the owner disbands the group, a member's chat of it reports the group gone, as the IM service finds none. */
    @Test
    fun membersChatOfADisbandedGroupReportsItGone() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val owner = server.state.newUser(newPhone())
        val group = server.state.createGroup(owner.wtId, "周末爬山", "", listOf(me))
        // the owner disbands it from their phone
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "/user/groupchat/remove")
            .header("Authorization", "Bearer " + server.state.issueToken(owner))
            .post("{\"groupNumber\":\"${group.id}\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()

        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        chat.findViewById<TextView>(R.id.chat_message_input).text = "还在吗"
        chat.findViewById<View>(R.id.send).performClick()
        // orEmpty covers the time before any toast has shown.
        waitUntil { ShadowToast.getTextOfLatestToast().orEmpty().startsWith("group not found") }
    }

    /** A group call from the chat's '+' panel rings the members picked for it. */
    @Test
    fun groupCallRingsThePickedMembers() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        // The nickname is what the member picker shows and tap finds.
        val member = server.state.newUser(newPhone()).apply { nickName = "小红" }.wtId
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member))
        ChatRoutes.groupSettings(server.state, group.id).callSwitch = 1
        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        chat.findViewById<View>(R.id.more_btn).performClick()
        tap("通话")
        tap("音频通话")
        var started: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult consumes what it returns, so the picker's intent is kept in
        // started.
        waitUntil { shadowOf(chat).nextStartedActivityForResult.also { started = it } != null }
        val picker = open<Activity>(started!!.intent).get()
        tap("小红")
        // The button reads 确定(2), matching the two ids the call is expected to carry.
        tap("确定(2)")
        // Hands the picker's result back to the chat as RESULT_OK.
        shadowOf(chat).receiveResult(started!!.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val call = nextStarted()
        assertTrue(call.isFor(CallActivity::class.java))
        // The call screen gets me first, then the picked member.
        assertEquals(listOf(me, member), call.getStringArrayListExtra(CallActivity.KEY_USER_ID_LIST))
    }

    /** "@" in a group chat opens the member picker; the message sent with the picked member carries the @ to them. */
    @Test
    fun atMentionReachesThePickedMember() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val member = server.state.newUser(newPhone()).apply { nickName = "小红" }
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member.wtId))
        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        val input = chat.findViewById<EditText>(R.id.chat_message_input)
        // Typing @ into the input is what starts the member picker for a result.
        input.text.append("@")
        var started: ShadowActivity.IntentForResult? = null
        waitUntil { shadowOf(chat).nextStartedActivityForResult.also { started = it } != null }
        val picker = open<Activity>(started!!.intent).get()
        tap("小红")
        // After the picker's result the input holds @ plus the nickname and a space, so appending
        // 下午见 gives @小红 下午见.
        shadowOf(chat).receiveResult(started!!.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        input.text.append("下午见")
        assertEquals("@小红 下午见", input.text.toString())
        chat.findViewById<View>(R.id.send).performClick()

        // The reads below run as the member, with a null login callback.
        V2TIMManager.getInstance().login(member.wtId, member.imToken, null)
        var copy: V2TIMMessage? = null
        // Asks for 1 message, the latest; as with the conversation below, the value is read right
        // after the call returns.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(group.id, 1, null, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(list: List<V2TIMMessage>) { copy = list.firstOrNull() }
            override fun onError(code: Int, desc: String?) {}
        })
        // The member's copy names only the member as its @ target.
        assertEquals(listOf(member.wtId), copy?.groupAtUserList)
        var conversation: V2TIMConversation? = null
        V2TIMManager.getConversationManager().getConversation("group_${group.id}", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(c: V2TIMConversation) { conversation = c }
            override fun onError(code: Int, desc: String?) {}
        })
        assertEquals(1, conversation?.groupAtInfoList?.size)
    }

    /** The group's owner recalls one of a member's messages, then all of them, from a message's menu. */
    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun ownerRecallsAMembersMessages() {
        compose.mainClock.autoAdvance = false
        val me = signInNewUser().wtId
        val member = server.state.newUser(newPhone()).wtId
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member))
        listOf("广告一", "广告二", "广告三").forEach {
            V2TIMStandInState.getInstance().deliverGroupMessage(group.id, member,
                V2TIMManager.getMessageManager().createTextMessage(it), null)
        }
        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val chat = open<TUIGroupChatActivity>(nextStarted()).get()
        waitUntil { "广告三" in texts(chat.window.decorView) }
        chat.messageAction("广告一", "撤回")
        // Also requires 广告二 to remain, so only the one recalled message is gone.
        waitUntil { "广告一" !in texts(chat.window.decorView) && "广告二" in texts(chat.window.decorView) }
        // Recalling all from 广告二's menu must leave no text starting with 广告.
        chat.messageAction("广告二", "撤回全部消息")
        waitUntil { texts(chat.window.decorView).none { it.startsWith("广告") } }
    }

    /** Long-presses the bubble showing s and picks the menu action titled action, once it's offered. */
    private fun Activity.messageAction(s: String, action: String) {
        // Retried in waitUntil until the menu offers the action; each round long-presses again.
        waitUntil {
            // findText ignores visibility, so a hidden TextView with the text can be found.
            var view: View? = findText(window.decorView, s)
            while (view != null && !view.performLongClick()) view = view.parent as? View
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // menu is null until a popup menu has opened; item stays null while the action isn't
            // in it.
            val item = menu?.let { m -> (0 until m.menu.size()).map { m.menu.getItem(it) }.firstOrNull { it.title == action } }
            // The round passes only when the listener reports the pick as handled.
            item != null && shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
        }
    }

    /**
     * First TextView, depth-first, whose text is exactly s, shown or not.
     */
    private fun findText(root: View, s: String): View? = when (root) {
        is TextView -> root.takeIf { it.text.toString() == s }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), s) }
        else -> null
    }

    /** The node with the text once it shows, with Compose's clock driven by hand. */
    private fun tap(text: String) {
        // Each check advances Compose's clock 100 ms; the wait ends once any node carries the
        // text, and the click then needs exactly one.
        waitUntil {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNode(hasText(text)).performClick()
    }
}
