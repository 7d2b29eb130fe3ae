package com.prirolix.bis.contacts

import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.bis.account.ui.friend.UserCardFriendActivity
import com.prirolix.stubs.server.ContactsState
import com.prirolix.stubs.server.User
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** C1–C3: the Contacts tab, finding a user or a group. */
class ContactsTest : AppTest() {

    @Before
    fun pastFirstSecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
    }

    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Another user with a nickname, known to the server and the IM stand-in. */
    private fun user(nick: String): User = server.state.newUser(newPhone()).also {
        it.nickName = nick
        V2TIMStandInState.getInstance().registerUser(it.wtId, nick, "", it.imToken)
    }

    @Test
    fun friendsTabListsFriendsAndOpensCard() {
        val me = signInNewUser().wtId
        val friend = user("Alice")
        server.state.makeFriends(me, friend.wtId)
        openRoute<Activity>("/home/HomeActivity")
        compose.onNodeWithText("通讯录").performClick()
        shown("Alice")
        shown("您共有1位好友")
        shown("新的朋友")
        compose.onNodeWithText("Alice").performClick()
        val card = nextStarted()
        assertTrue(card.isFor(UserCardFriendActivity::class.java))
        assertEquals(friend.wtId, card.getStringExtra("wtId"))
    }

    @Test
    fun searchUserByPhoneAndSendFriendRequest() {
        val me = signInNewUser().wtId
        val other = user("Bob")
        openRoute<Activity>("/contacts/SearchUserActivity")
        compose.onNode(hasSetTextAction()).performTextInput(other.mobile)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        shown("Bob")
        compose.onNodeWithText("申请").performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("我是同事")
        compose.onNodeWithText("发送").performClick()
        waitUntil { contacts().applies.any { it.fromId == me && it.toId == other.wtId && it.info == "我是同事" } }
    }

    @Test
    fun searchGroupByIdAndAskToJoin() {
        val me = signInNewUser().wtId
        val owner = user("Owner")
        val group = server.state.createGroup(owner.wtId, "读书会", "", emptyList())
        openRoute<Activity>("/contacts/SearchUserActivity")
        compose.onNode(hasSetTextAction()).performTextInput(group.id)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        shown("读书会")
        compose.onNodeWithText("申请加入").performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("读者")
        compose.onNodeWithText("申请").performClick()
        waitUntil { group.members.containsKey(me) }
    }

    private fun contacts() = server.state.module(ContactsState::class.java) { ContactsState() }
}
