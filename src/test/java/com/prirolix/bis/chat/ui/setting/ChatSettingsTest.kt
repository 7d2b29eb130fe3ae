package com.prirolix.bis.chat.ui.setting

import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMStandInState
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The settings of a 1:1 chat. */
@Config(qualifiers = "w400dp-h1400dp")
class ChatSettingsTest : AppTest() {

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Unlike the list tests, Compose's clock is left on auto-advance here, so polling alone is
        // enough.
        waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onNode(matcher)
    }

    private fun tap(matcher: SemanticsMatcher) {
        node(matcher).performClick()
        compose.waitForIdle()
    }

    /** The switch of the row titled [title]. */
    private fun switchOf(title: String) = hasClickAction() and hasAnySibling(hasText(title))

    /** A friend of mine, with the chat's settings open as the chat's title-bar menu opens them. */
    private fun openSettingsWithFriend(me: String): String {
        // The nickname is set so that node(hasText("小明")) below can tell the page has loaded.
        val friend = server.state.newUser(newPhone()).apply { nickName = "小明" }.wtId
        server.state.makeFriends(me, friend)
        val info = ChatInfo().apply { id = friend; type = V2TIMConversation.V2TIM_C2C; chatName = "小明" }
        openRoute<Activity>("/chat/setting", Bundle().apply { putSerializable("chatInfo", info) })
        node(hasText("小明"))
        return friend
    }

    /**
     * Returns a value only if the call invokes onSuccess before it returns. Errors and later
     * callbacks leave null, which is why callers wrap it in waitUntil.
     */
    private fun <T> imValue(call: (V2TIMValueCallback<T>) -> Unit): T? {
        var value: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { value = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return value
    }

    /**
     * The conversation id is "c2c_" followed by the friend's id.
     */
    private fun conversation(friend: String) =
        imValue<V2TIMConversation> { V2TIMManager.getConversationManager().getConversation("c2c_$friend", it) }

    /** Pinning and muting the chat reach the IM conversation. */
    @Test
    fun pinsAndMutesTheChat() {
        val friend = openSettingsWithFriend(signInNewUser().wtId)
        // switchOf matches the clickable node that sits beside the row title, and that match has
        // to be unique.
        tap(switchOf("置顶"))
        waitUntil { conversation(friend)?.isPinned == true }
        tap(switchOf("消息免打扰"))
        waitUntil { conversation(friend)?.recvOpt == 2 }
    }

    /** Clearing the history empties the chat. */
    @Test
    fun clearsTheHistory() {
        val me = signInNewUser().wtId
        val friend = server.state.newUser(newPhone()).wtId
        // The message is delivered before the two are friends and before the page opens. Waiting
        // for a history of exactly one message ensures that clearing it changes something.
        V2TIMStandInState.getInstance().deliverC2CMessage(friend, me,
            V2TIMManager.getMessageManager().createTextMessage("在吗"))
        fun history() = imValue<List<V2TIMMessage>> {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(friend, 20, null, it)
        }
        waitUntil { history()?.size == 1 }
        server.state.makeFriends(me, friend)
        val info = ChatInfo().apply { id = friend; type = V2TIMConversation.V2TIM_C2C; chatName = "小明" }
        openRoute<Activity>("/chat/setting", Bundle().apply { putSerializable("chatInfo", info) })
        tap(hasText("清空聊天记录"))
        // Clearing only happens after the confirmation is accepted.
        tap(hasText("确定"))
        // A null history makes the comparison false, so polling goes on until a real empty list
        // comes back.
        waitUntil { history()?.isEmpty() == true }
    }
}
