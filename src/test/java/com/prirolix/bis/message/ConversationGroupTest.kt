/*
 * Runs the chat-group screens end to end against the test server. Before each test a new user
 * signs in, and the friend Gina sends one message, which creates the conversation c2c_<friend id>.
 * Groups are made either through the add page or directly with ConversationGroupRepo.
 * openGroupSettings then opens the settings page and waits until its rows have loaded. Results are
 * checked by polling the server's state through serverGroups and serverOrder, and the Messages
 * tab's group tabs through tab. Settings rows carry no text, so they are found by their custom
 * actions and tapped at fixed dp offsets from their edges.
 */
package com.prirolix.bis.message

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.repo.ConversationGroupRepo
import com.prirolix.bis.message.repo.ConversationRepo
import com.prirolix.bis.message.repo.req.AddConversationGroupReq
import com.prirolix.bis.message.repo.req.RelationReq
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.stubs.server.MessageRoutes
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** Custom chat groups (the tabs above the chat list) and their settings page. */
class ConversationGroupTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: String

    @Before
    fun chatFromFriend() {
        // The Robolectric clock is moved two seconds ahead before the library is initialised and
        // anyone signs in; every test in this class runs after this step.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
        me = signInNewUser().wtId
        // Registering the new user with the IM state under "Gina" is what makes that name appear
        // in chat rows and pickers.
        friend = server.state.newUser(newPhone()).also {
            V2TIMStandInState.getInstance().registerUser(it.wtId, "Gina", "", it.imToken)
        }.wtId
        server.state.makeFriends(me, friend)
        // This one message is what creates the conversation c2c_<friend>, which every group test
        // below puts into or finds in a group.
        V2TIMStandInState.getInstance().deliverC2CMessage(friend, me, V2TIMManager.getMessageManager().createTextMessage("hi"))
    }

    /**
     * Polls until at least one node's text equals the given text exactly, not as a substring.
     */
    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** My chat groups on the server: name -> its conversations. */
    private fun serverGroups(): Map<String, List<String>> =
        server.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.sessionGroups[me].orEmpty()
            .associate { it.name to it.relations.map { r -> r.sessionId } }

    @Test
    fun createGroupWithChosenChat() {
        // Covers the whole add flow: the name is typed, the chat is picked on a second page, and
        // the group is saved.
        openRoute<Activity>("/message/ConversationGroupAddActivity")
        compose.onNode(hasSetTextAction()).performTextInput("家人")
        compose.onNode(hasText("添加会话") and hasClickAction()).performClick()
        // Tapping "添加会话" starts the picker activity, and it must be driven to resumed with open
        // before its list composes.
        open<Activity>(nextStarted())
        shown("Gina")
        compose.onNodeWithText("Gina").performClick()
        // The count in "确定(1)" reflects one picked chat, so this tap also checks that the click on
        // Gina selected it.
        compose.onNodeWithText("确定(1)").performClick()
        compose.onNodeWithText("保存").performClick()
        // Passes only when the group holds exactly the one conversation id, with no extra or
        // duplicate entries.
        waitUntil { serverGroups()["家人"] == listOf("c2c_$friend") }
    }

    /** My group "家人" holding the friend's chat; the Messages tab loaded; the groups' settings page open. */
    private fun openGroupSettings() {
        // Creates the group on the server directly instead of through the UI, so each settings
        // test starts from the same state.
        runBlocking { ConversationGroupRepo.createConversationGroup(AddConversationGroupReq("家人", listOf(RelationReq(sessionId = "c2c_$friend")))) }
        openRoute<Activity>("/home/HomeActivity")
        // Waiting for the group's tab on Home ensures the group list has loaded before the
        // settings page is opened.
        shown("家人")
        openRoute<Activity>("/message/ConversationGroupActivity")
        // The later taps and drags target onFirst and onLast of these rows, so they must not run
        // until all five rows are present; the tests treat the last row as my new group.
        waitUntil { customRows().fetchSemanticsNodes().size == 5 }
    }

    /** The settings page's group rows (their own texts are cleared for accessibility; each keeps its move actions). */
    private fun customRows() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.CustomActions))

    @Test
    fun renameGroupFromSettings() {
        openGroupSettings()
        // The tap point is on the row's vertical centre, 76 dp in from its right edge. On this row
        // it opens the edit page. The same point on the first row is used by
        // hideGroupFromSettings.
        customRows().onLast().performTouchInput { click(centerRight.copy(x = right - 76.dp.toPx())) }
        open<Activity>(nextStarted())
        shown("Gina")
        compose.onNode(hasSetTextAction()).performTextReplacement("亲人")
        // Matching only an enabled "保存" keeps the click from landing on a disabled node or on some
        // other node with the same text.
        compose.onNode(hasText("保存") and isEnabled()).performClick()
        // The rename must keep the group's conversation, not just change its name.
        waitUntil { serverGroups()["亲人"] == listOf("c2c_$friend") }
    }

    @Test
    fun deleteGroupFromSettings() {
        openGroupSettings()
        // A tap 36 dp in from the left edge of the last row brings up the "删除" confirmation that
        // the next lines wait for and press.
        customRows().onLast().performTouchInput { click(centerLeft.copy(x = 36.dp.toPx())) }
        shown("删除")
        compose.onNodeWithText("删除").performClick()
        waitUntil { "家人" !in serverGroups() }
    }

    /** My chat groups on the server in their order, with their hidden state. */
    private fun serverOrder() =
        server.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.sessionGroups[me].orEmpty()
            .sortedBy { it.sort }.map { it.name to it.hideStatus }

    /** The Messages tab's group tabs (clickable, unlike the settings page's hidden rows). */
    private fun tab(name: String) = compose.onAllNodes(hasText(name) and hasClickAction()).fetchSemanticsNodes()

    /** Drags my group from the bottom row past the top row; it lands first, after 全部. */
    @Test
    fun sortGroupsByDragging() {
        openGroupSettings()
        // The pointer goes down at the row's centre and is held still for a second before any
        // movement, then the drag starts.
        customRows().onLast().performTouchInput { down(center); move(delayMillis = 1_000) }
        repeat(12) {
            // moveBy is relative to where the pointer is now, so the twelve steps add up to 12 ×
            // 20 dp = 240 dp upward. waitForIdle between steps lets the list recompose as rows
            // swap.
            customRows().onLast().performTouchInput { moveBy(Offset(0f, -20.dp.toPx())) }
            compose.waitForIdle()
        }
        // Releasing the pointer through the first row ends the same gesture at the top of the
        // list.
        customRows().onFirst().performTouchInput { up() }
        compose.onNode(hasText("保存") and isEnabled()).performClick()
        // Index 1, not 0, because the order starts with 全部 and the dragged group lands right after
        // it.
        waitUntil { serverOrder().map { it.first }.indexOf("家人") == 1 }
        // single() fails if more than one clickable "家人" or "单聊" node exists. Comparing left
        // bounds checks that the new order also reached the Messages tab.
        waitUntil { tab("家人").single().boundsInRoot.left < tab("单聊").single().boundsInRoot.left }
    }

    @Test
    fun hideGroupFromSettings() {
        openGroupSettings()
        // The "单聊" tab must be visible first, or the later check that it is gone would pass
        // trivially.
        waitUntil { tab("单聊").isNotEmpty() }
        customRows().onFirst().performTouchInput { click(centerRight.copy(x = right - 76.dp.toPx())) }
        // A hideStatus of 0 for "单聊" is the server-side result of the tap on the first row.
        waitUntil { ("单聊" to 0) in serverOrder() }
        waitUntil { tab("单聊").isEmpty() }
    }

    /** Opens the edit page of my group from its row on the settings page, with its chat loaded. */
    private fun openGroupEdit(): Activity {
        // Uses the same right-side tap point as renameGroupFromSettings, then returns the resumed
        // edit activity so callers can check isFinishing.
        customRows().onLast().performTouchInput { click(centerRight.copy(x = right - 76.dp.toPx())) }
        return open<Activity>(nextStarted()).get().also { shown("Gina") }
    }

    /** Renaming my group keeps its chat in the IM group, under the new name. */
    @Test
    fun renamedGroupKeepsItsChatInIm() {
        // Also puts the chat into an IM conversation group named "家人", so the rename has an IM
        // group to carry over.
        runBlocking { ConversationRepo.createConversationGroup("家人", listOf("c2c_$friend")) }
        openGroupSettings()
        val edit = openGroupEdit()
        compose.onNode(hasSetTextAction()).performTextReplacement("亲人")
        compose.onNode(hasText("保存") and isEnabled()).performClick()
        // isFinishing turns true only after saving closes the page, so the IM state is read only
        // after the rename has run.
        waitUntil { edit.isFinishing }
        var imGroups: List<String>? = null
        // imGroups is asserted right after with no wait, so this relies on onSuccess running
        // inside getConversation. If onError runs instead, imGroups stays null and the assert
        // fails.
        V2TIMManager.getConversationManager().getConversation("c2c_$friend", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(c: V2TIMConversation) { imGroups = c.conversationGroupList }
            override fun onError(code: Int, desc: String?) = Unit
        })
        assertEquals(listOf("亲人"), imGroups)
    }

    /** With the name cleared, 保存 is disabled: a tap neither saves nor closes the page. */
    @Test
    fun emptyNameCannotBeSaved() {
        openGroupSettings()
        val edit = openGroupEdit()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        // The last "保存" node is the one checked. It must be disabled, and the click is still sent
        // to prove that it does nothing.
        compose.onAllNodesWithText("保存").onLast().assertIsNotEnabled().performClick()
        compose.waitForIdle()
        // The page stays open and the server still holds the old name with its chat, so the empty
        // name caused no save of any kind.
        assertFalse(edit.isFinishing)
        assertEquals(listOf("c2c_$friend"), serverGroups()["家人"])
    }
}
