/*
 * Drives the one-to-one chat screen under Robolectric against the test server's state and
 * V2TIMStandInState. Each test builds its users on the server (two friends from friendPair, or a
 * stranger), injects the peer's messages through V2TIMStandInState, and opens the chat through
 * startChatActivity as the app does. It then acts through classic Views (input box, send button,
 * long-press popup menus) or through Compose nodes (panels, banners, pickers). Results are checked
 * on the conversation's last message in the SDK or on server-side state. Compose's clock moves
 * only when node, tap or a wait advances it, so every Compose lookup polls in 100 ms steps.
 */
package com.prirolix.bis.tuichat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIC2CChatActivity
import com.prirolix.bis.common.ui.collection.CollectionSelectActivity
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.stubs.server.ContactsState
import com.prirolix.stubs.server.CommonRoutes
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMStandInState
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock

/**
 * A one-to-one chat, its history, sending and receiving,
 * the input panels, the message menu and the stranger banner.
 */
class ChatScreenTest : AppTest() {

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // the chat screens don't always settle for Compose's idle check: drive its clock by hand
        compose.mainClock.autoAdvance = false
    }

    /**
     * Collects every shown view below the window's decor view in depth-first pre-order, so first()
     * finds the earliest match in tree order. Hidden groups are still walked, but isShown is false
     * under a hidden ancestor, so their children are left out too.
     */
    private fun Activity.views(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.isShown) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    /**
     * EditText is a TextView, so the input box's own text is among these too.
     */
    private fun Activity.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Builds a text message without sending it; the tests hand it to V2TIMStandInState as the
     * peer's message.
     */
    private fun text(s: String) = V2TIMManager.getMessageManager().createTextMessage(s)

    /** Opens the chat with userId as the app does, once its history has shown. */
    private fun openChat(userId: String): TUIC2CChatActivity {
        // The false flag leads to the one-to-one activity, as the assertion checks; GroupChatTest
        // passes true for groups. nextStarted takes back the intent this started, and open
        // launches it.
        startChatActivity(JumpChatBean(userId, "Peer", "", false))
        val intent = nextStarted()
        assertTrue(intent.isFor(TUIC2CChatActivity::class.java))
        return open<TUIC2CChatActivity>(intent).get()
    }

    private fun TUIC2CChatActivity.send(s: String) {
        // Sets the input's text in one step, then clicks send; the wait passes once the text shows
        // in any shown TextView.
        findViewById<TextView>(R.id.chat_message_input).text = s
        findViewById<View>(R.id.send).performClick()
        waitUntil { s in texts() }
    }

    /** Long-presses the bubble showing s and picks the menu action titled action. */
    private fun TUIC2CChatActivity.messageAction(s: String, action: String) {
        // Exact match on the first shown TextView in tree order; there is no waiting here, so
        // first() throws if it isn't showing yet.
        var view: View? = views().first { it is TextView && it.text.toString() == s }
        // Climbs from the text to its ancestors until one handles the long press; if none does,
        // view ends as null and the lookup below takes whatever popup menu opened last.
        while (view != null && !view.performLongClick()) view = view.parent as? View
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Throws if no item has exactly that title.
        val item = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == action }
        // Calls the menu's listener as a user's pick would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(item)
    }

    private fun lastMessageOf(conversationId: String): V2TIMMessage? {
        var last: V2TIMMessage? = null
        // The value is read right after getConversation returns, so it is set only if the callback
        // has run by then; an error leaves null. Ids take the form c2c_ plus the peer's id.
        V2TIMManager.getConversationManager().getConversation(conversationId,
            object : V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversation> {
                override fun onSuccess(c: com.tencent.imsdk.v2.V2TIMConversation) { last = c.lastMessage }
                override fun onError(code: Int, desc: String?) = Unit
            })
        return last
    }

    private fun friendPair(): Pair<String, String> {
        // A freshly signed-in user and a second new user, made friends on the server; returns both
        // wtIds, me first.
        val me = signInNewUser().wtId
        val peer = server.state.newUser(newPhone()).wtId
        server.state.makeFriends(me, peer)
        return me to peer
    }

    @Test
    fun oneToOneChatShowsHistorySendsAndReceives() {
        val (me, peer) = friendPair()
        // The peer's 25 messages reach me before the chat opens; repeat counts from 0, so 旧消息24 is
        // the newest.
        repeat(25) { V2TIMStandInState.getInstance().deliverC2CMessage(peer, me, text("旧消息$it")) }
        val chat = openChat(peer)
        waitUntil { "旧消息24" in chat.texts() }

        chat.send("在吗")
        // Checks the send on the SDK side as well as on screen.
        assertEquals("在吗", lastMessageOf("c2c_$peer")?.textElem?.text)

        // Delivered while the chat is open, so it must appear live.
        V2TIMStandInState.getInstance().deliverC2CMessage(peer, me, text("在的"))
        waitUntil { "在的" in chat.texts() }
    }

    @Test
    fun messageMenuPinsCollectsAndRecalls() {
        val (_, peer) = friendPair()
        val chat = openChat(peer)
        // The same bubble takes all three actions, so it must still show after pinning and
        // collecting.
        chat.send("置顶这条")
        chat.messageAction("置顶这条", "置顶")
        waitUntil { ChatRoutes.chatState(server.state).topMessages.any { it.msgContent == "置顶这条" } }

        chat.messageAction("置顶这条", "收藏")
        waitUntil { collections().any { it.toString().contains("置顶这条") } }

        chat.messageAction("置顶这条", "撤回")
        waitUntil { "置顶这条" !in chat.texts() }
        // After the recall the conversation's last message is still that message, now marked
        // locally revoked.
        assertTrue(lastMessageOf("c2c_$peer")!!.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED)
    }

    @Test
    fun personalCardShowsItsAvatar() {
        val (me, peer) = friendPair()
        val avatar = File(app.cacheDir, "card.png")
        // An 8x8 PNG written to the cache is the file the card's avatar path points to.
        avatar.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val card = """{"businessID":"business_card","user_id":"$me","title":"名片","avatar":"${avatar.path}","displayString":"[个人名片]"}"""
        V2TIMStandInState.getInstance().deliverC2CMessage(peer, me,
            V2TIMManager.getMessageManager().createCustomMessage(card.toByteArray()))
        val chat = openChat(peer)
        // Passes once a view with that id has a drawable; the cast throws if the id belongs to
        // something other than an ImageView.
        waitUntil { chat.views().any { it.id == R.id.iv_user_icon && (it as android.widget.ImageView).drawable != null } }
    }

    /** The friend recalls a message while I have our chat open. */
    @Test
    fun friendsRecallReachesOpenChat() {
        val (me, peer) = friendPair()
        val chat = openChat(peer)
        // The delivered message's id is returned, which revokeMessage needs.
        val msgID = V2TIMStandInState.getInstance().deliverC2CMessage(peer, me, text("发错了"))
        waitUntil { "发错了" in chat.texts() }
        V2TIMStandInState.getInstance().revokeMessage(peer, msgID)
        waitUntil { "发错了" !in chat.texts() }
    }

    /** Taps the '+' panel action titled action. */
    private fun TUIC2CChatActivity.moreAction(action: String) {
        findViewById<View>(R.id.more_btn).performClick()
        // With an always-true predicate, waitUntil returns at its first check.
        waitUntil { true }
        // The panel's actions are Compose nodes, found by their titles.
        tap(action)
    }

    /** Answers the activity this chat started for a result. */
    private fun TUIC2CChatActivity.answer(result: (Intent) -> Intent) {
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult consumes what it returns, so the first non-null one is kept
        // in started.
        waitUntil { shadowOf(this).nextStartedActivityForResult.also { started = it } != null }
        // Delivers RESULT_OK with the intent that result builds from the started one; result may
        // itself launch that activity and return its own result intent.
        shadowOf(this).receiveResult(started!!.intent, Activity.RESULT_OK, result(started!!.intent))
    }

    @Test
    fun quickPhrasePanelSendsAPhrase() {
        val (me, peer) = friendPair()
        ChatRoutes.chatState(server.state).dailyWords[me] =
            arrayListOf(ChatRoutes.DailyWord(server.state.nextId(), me, "马上到", 1))
        val chat = openChat(peer)
        // Opens the quick-phrase panel; tapping a phrase sends it without the send button, as the
        // wait checks on the SDK.
        chat.findViewById<View>(R.id.chat_normal_language).performClick()
        tap("马上到")
        waitUntil { lastMessageOf("c2c_$peer")?.textElem?.text == "马上到" }
    }

    /** Holding the mic records a voice message, letting go sends it (the recording's length is the device's). */
    @Test
    fun holdToTalkSendsAVoiceMessage() {
        val (_, peer) = friendPair()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Any media the player loads reports a 2,000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
        val chat = openChat(peer)
        // Switches the input to hold-to-talk, whose mic is a Compose node described as voice.
        chat.findViewById<View>(R.id.voice_input_switch).performClick()
        val mic = node(hasContentDescription("voice"))
        mic.performTouchInput { down(center) }
        // node advances Compose's clock 100 ms per check until the timer reads 00:01, so at least
        // a second of recording passes before release.
        node(hasText("00:01"))
        mic.performTouchInput { up() }
        // Keeps advancing the clock after release until a sound message is the conversation's
        // last.
        waitUntil { compose.mainClock.advanceTimeBy(100); lastMessageOf("c2c_$peer")?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND }
    }

    @Test
    fun morePanelSendsAFile() {
        val (_, peer) = friendPair()
        val chat = openChat(peer)
        val file = File(app.cacheDir, "报告.pdf").apply { writeText("pdf") }
        chat.moreAction("文件")
        // The file picker isn't run: its result is answered with the file's Uri, and the check
        // compares only the name.
        chat.answer { Intent().setData(Uri.fromFile(file)) }
        waitUntil { lastMessageOf("c2c_$peer")?.fileElem?.fileName == "报告.pdf" }
    }

    @Test
    fun morePanelSendsMyLocation() {
        val (_, peer) = friendPair()
        val chat = openChat(peer)
        chat.moreAction("位置")
        chat.answer { intent ->
            val picker = open<Activity>(intent).get()
            node(hasSetTextAction() and hasText("位置名称")).performTextReplacement("人民广场")
            tap("发送")
            shadowOf(picker).resultIntent
        }
        waitUntil { lastMessageOf("c2c_$peer")?.locationElem?.desc?.contains("人民广场") == true }
    }

    @Test
    fun morePanelSendsACameraPhoto() {
        val (_, peer) = friendPair()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Maps png to image/png so the photo's type can be found from its extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val photo = File(app.cacheDir, "shot.png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val chat = openChat(peer)
        chat.moreAction("拍摄")
        chat.answer { Intent().setData(Uri.fromFile(photo)) }
        waitUntil { lastMessageOf("c2c_$peer")?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE }
    }

    @Test
    fun morePanelSendsASavedFavorite() {
        val (_, peer) = friendPair()
        val chat = openChat(peer)
        chat.send("收藏这条")
        chat.messageAction("收藏这条", "收藏")
        waitUntil { collections().any { it.toString().contains("收藏这条") } }
        // The collected message's id is kept so that the copy sent from the favourite can be told
        // apart from it.
        val sent = lastMessageOf("c2c_$peer")!!.msgID

        chat.moreAction("收藏")
        chat.answer { intent ->
            val select = open<CollectionSelectActivity>(intent).get()
            tap("收藏这条")
            tap("发送(1)")
            // The result intent is read only once the selection screen finishes.
            waitUntil { select.isFinishing }
            shadowOf(select).resultIntent
        }
        // Passes only for a new message, with another id and the same text.
        waitUntil { lastMessageOf("c2c_$peer")!!.let { it.msgID != sent && it.textElem?.text == "收藏这条" } }
    }

    @Test
    fun strangerBannerAddsAndBlocks() {
        // No friendPair here: the two users aren't friends, so the chat shows the stranger banner.
        val me = signInNewUser().wtId
        val stranger = server.state.newUser(newPhone()).wtId
        openChat(stranger)
        tap("添加好友")
        // The form's only text field; onNode fails if more than one field matches.
        node(hasSetTextAction()).performTextInput("你好")
        tap("申请")
        // module creates the contacts state if absent; the same applies list is read on each
        // check.
        val applies = server.state.module(ContactsState::class.java) { ContactsState() }.applies
        waitUntil { applies.any { it.fromId == me && it.toId == stranger } }

        tap("加入黑名单")
        waitUntil { stranger in AccountRoutes.blacklist(server.state, me) }
    }

    @Test
    fun strangerBannerUnblocks() {
        val me = signInNewUser().wtId
        val stranger = server.state.newUser(newPhone()).wtId
        // The stranger is on my blacklist before the chat opens, so the banner offers 移出黑名单
        // instead.
        AccountRoutes.blacklist(server.state, me) += stranger
        openChat(stranger)
        tap("移出黑名单")
        waitUntil { stranger !in AccountRoutes.blacklist(server.state, me) }
    }

    /** The node matching matcher once it shows, with Compose's clock driven by hand. */
    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Each check advances Compose's clock 100 ms before looking, since autoAdvance is off; the
        // wait ends once any node matches.
        waitUntil {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        // Acting on it then needs exactly one match.
        return compose.onNode(matcher)
    }

    private fun tap(text: String) = node(hasText(text)).performClick()

    /**
     * Collections of every user on the server in one list; the checks match on each item's
     * toString.
     */
    private fun collections() = server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }
        .collections.values.flatten()
}
