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
import org.junit.Assert.assertTrue
import org.junit.Test

/** T2: a group chat and its history. */
class GroupChatTest : AppTest() {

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
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member))
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, member,
            V2TIMManager.getMessageManager().createTextMessage("几点集合"), null)

        startChatActivity(JumpChatBean(group.id, group.name, "", true))
        val intent = nextStarted()
        assertTrue(intent.isFor(TUIGroupChatActivity::class.java))
        val controller = open<TUIGroupChatActivity>(intent)
        val chat = controller.get()
        waitUntil { "几点集合" in texts(chat.window.decorView) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("周末爬山", substring = true).assertExists()
        // close it, so no composition of the chat outlives the test
        controller.pause().stop().destroy()
    }
}
