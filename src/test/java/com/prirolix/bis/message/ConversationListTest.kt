package com.prirolix.bis.message

import android.app.Activity
import androidx.compose.ui.test.hasText
import com.prirolix.stubs.server.User
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** M1: the chat list on the Messages tab. */
class ConversationListTest : AppTest() {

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
        im.deliverC2CMessage(friend.wtId, me, text("第一条"))
        im.deliverC2CMessage(friend.wtId, me, text("晚上一起吃饭"))
    }

    private fun shown(text: String, substring: Boolean = false) =
        waitUntil { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun text(s: String) = V2TIMManager.getMessageManager().createTextMessage(s)

    private fun openHome() {
        openRoute<Activity>("/home/HomeActivity")
        shown("Carol")
    }

    @Test
    fun listShowsLastMessageUnreadCountAndAtMe() {
        val group = server.state.createGroup(friend.wtId, "周末群", "", listOf(me))
        im.deliverGroupMessage(group.id, friend.wtId, text("大家看这里"), listOf(me))
        openHome()
        shown("晚上一起吃饭")
        shown("2")
        shown("[有人@我]", substring = true)
    }
}
