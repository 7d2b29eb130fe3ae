package com.prirolix.bis.message

import android.app.Activity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.stubs.server.MessageRoutes
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** M5: custom chat groups (the tabs above the chat list). */
class ConversationGroupTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: String

    @Before
    fun chatFromFriend() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).also {
            V2TIMStandInState.getInstance().registerUser(it.wtId, "Gina", "", it.imToken)
        }.wtId
        server.state.makeFriends(me, friend)
        V2TIMStandInState.getInstance().deliverC2CMessage(friend, me, V2TIMManager.getMessageManager().createTextMessage("hi"))
    }

    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** My chat groups on the server: name -> its conversations. */
    private fun serverGroups(): Map<String, List<String>> =
        server.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.sessionGroups[me].orEmpty()
            .associate { it.name to it.relations.map { r -> r.sessionId } }

    @Test
    fun createGroupWithChosenChat() {
        openRoute<Activity>("/message/ConversationGroupAddActivity")
        compose.onNode(hasSetTextAction()).performTextInput("家人")
        compose.onNode(hasText("添加会话") and hasClickAction()).performClick()
        open<Activity>(nextStarted())
        shown("Gina")
        compose.onNodeWithText("Gina").performClick()
        compose.onNodeWithText("确定(1)").performClick()
        compose.onNodeWithText("保存").performClick()
        waitUntil { serverGroups()["家人"] == listOf("c2c_$friend") }
    }
}
