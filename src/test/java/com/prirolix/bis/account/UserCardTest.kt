/*
 * Tests user cards opened through AccountService as an avatar tap opens them. Setup signs in and
 * creates a second user, 小明, who is not a friend until a test calls makeFriends. Tests act on the
 * card's buttons and switches. They then check the started intent, the server's contacts,
 * friendship and blacklist state, or whether the IM layer delivers 小明's message.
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
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.stubs.server.ContactsState
import com.prirolix.stubs.server.User
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** My own card; a friend's card: starting a chat, deleting the friend, blocking; a friend request from a stranger's card. */
@Config(qualifiers = "w400dp-h900dp")
class UserCardTest : AppTest() {

    /**
     * Id of the signed-in user.
     */
    private lateinit var me: String
    /**
     * The server's record for 小明.
     */
    private lateinit var other: User

    @Before
    fun signInWithAnotherUser() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        other = server.state.newUser(newPhone()).apply { nickName = "小明" }
    }

    /**
     * Exact-text match that returns false instead of failing, so waitUntil can poll it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** The switch in the row titled [title] (the rightmost clickable node level with it). */
    private fun switchOf(title: String): SemanticsNodeInteraction {
        val row = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot
        // Among the title's siblings, keeps the clickable ones whose vertical centre falls between
        // the title's top and bottom. A title spanning y 100 to 140 keeps a switch centred at 120
        // and drops another row's control at 180. The last one kept is taken.
        return compose.onNodeWithText(title).onParent().onChildren()
            .filter(hasClickAction() and SemanticsMatcher("level with $title") { it.boundsInRoot.center.y in row.top..row.bottom })
            .onLast()
    }

    /** Opens the user's card as tapping their avatar does. */
    private fun openCard(wtId: String) {
        router().navigation(AccountService::class.java).toUserCard(wtId, 0, true)
        open<android.app.Activity>(nextStarted())
    }

    @Test
    fun friendCardStartsChat() {
        server.state.makeFriends(me, other.wtId)
        openCard(other.wtId)
        waitUntil { shown("小明") && shown("发消息") }
        compose.onNodeWithText("发消息").performClick()
        val chat = nextStarted()
        // Only the simple class name after the last dot is compared, so either a short or a full
        // component name passes.
        assertEquals("TUIC2CChatActivity", chat.component?.shortClassName?.substringAfterLast('.'))
        // The chat must be opened for 小明's id, passed in the chatId extra.
        assertEquals(other.wtId, chat.getStringExtra("chatId"))
    }

    @Test
    fun strangerCardSendsFriendRequest() {
        openCard(other.wtId)
        waitUntil { shown("添加好友") }
        compose.onNodeWithText("添加好友").performClick()
        waitForTextDialog("请输入验证信息")
        compose.onNode(hasSetTextAction()).performTextInput("我是同事")
        compose.onNodeWithText("发送").performClick()
        val applies = server.state.module(ContactsState::class.java) { ContactsState() }.applies
        // Passes only when an application with the right sender, recipient and typed message text
        // has reached the contacts state.
        waitUntil { applies.any { it.fromId == me && it.toId == other.wtId && it.info == "我是同事" } }
    }

    @Test
    fun deleteFriendEndsFriendship() {
        server.state.makeFriends(me, other.wtId)
        openCard(other.wtId)
        waitUntil { shown("删除好友") }
        compose.onNodeWithText("删除好友").performClick()
        compose.onNodeWithText("确定").performClick()
        // The friendship must be removed on both sides as areFriends sees it.
        waitUntil { !server.state.areFriends(me, other.wtId) }
    }

    @Test
    fun myCardShowsIdAndOpensMyMoments() {
        openCard(me)
        // The text uses a full-width colon and must match exactly.
        waitUntil { shown("ID：$me") }
        compose.onNodeWithText("动态").performClick()
        assertTrue(nextStarted().component!!.className.endsWith("DynamicSelfHomeActivity"))
    }

    /** While blocked, the IM service refuses the user's messages to me. */
    @Test
    fun blockThenUnblock() {
        server.state.makeFriends(me, other.wtId)
        // Builds a new text message on each call, so it can be sent once while blocked and again
        // after unblocking.
        fun otherSays() = V2TIMStandInState.getInstance()
            .deliverC2CMessage(other.wtId, me, V2TIMManager.getMessageManager().createTextMessage("在吗"))
        openCard(other.wtId)
        waitUntil { shown("拉黑") }
        // The list is taken once, and the waits below read it as the server changes it.
        val blacklist = AccountRoutes.blacklist(server.state, me)
        switchOf("拉黑").performClick()
        waitUntil { other.wtId in blacklist }
        // A null result is the IM layer refusing 小明's message while he is on my blacklist.
        assertNull(otherSays())
        switchOf("拉黑").performClick()
        waitUntil { other.wtId !in blacklist }
        // After unblocking, the same kind of message must be delivered again.
        assertNotNull(otherSays())
    }

}
