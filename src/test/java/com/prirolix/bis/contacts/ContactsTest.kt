/*
 * Tests the Contacts flows against the test server and the IM SDK's state: the friend list, the
 * letter rail, user and group search, friend requests, group creation and mass-send. Each test
 * signs in a fresh user and seeds other users through user(), which registers each one on both the
 * server and the IM side so both know the nickname. It then drives Compose nodes and checks
 * server.state or IM data. Asynchronous results are awaited with waitUntil, and search input is
 * pushed through by idling the main looper for 600 ms.
 */
package com.prirolix.bis.contacts

import android.app.Activity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import com.prirolix.bis.contacts.ui.group.CreateGroupInfoActivity
import com.prirolix.bis.contacts.ui.mass.send.GroupSendMessageActivity
import com.prirolix.stubs.server.ApiError
import com.prirolix.stubs.server.ContactsRoutes
import com.prirolix.stubs.server.FriendApply
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** The Contacts tab, finding a user or a group, friend requests, new groups, mass-send. */
class ContactsTest : AppTest() {

    /**
     * Runs before each test: the shadow clock moves forward two seconds, then initLib runs, so the
     * library starts with the clock already moved.
     */
    @Before
    fun pastFirstSecond() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        (app as BaseApp).initLib()
    }

    /**
     * Waits for at least one node whose text matches exactly; unlike onNodeWithText, it passes
     * when there are duplicates.
     */
    private fun shown(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Another user with a nickname, known to the server and the IM stand-in. */
    private fun user(nick: String): User = server.state.newUser(newPhone()).also {
        it.nickName = nick
        // The same wtId and nickname go to the IM side, so IM lookups show the name that the
        // server holds.
        V2TIMStandInState.getInstance().registerUser(it.wtId, nick, "", it.imToken)
    }

    @Test
    fun friendsTabListsFriendsAndOpensCard() {
        val me = signInNewUser().wtId
        val friend = user("Alice")
        // The friendship is seeded on the server before the home screen opens, so the first load
        // of the list includes it.
        server.state.makeFriends(me, friend.wtId)
        openRoute<Activity>("/home/HomeActivity")
        compose.onNodeWithText("通讯录").performClick()
        shown("Alice")
        shown("您共有1位好友")
        shown("新的朋友")
        compose.onNodeWithText("Alice").performClick()
        val card = nextStarted()
        // The friend's card is identified by the started intent's target class and its "wtId"
        // extra.
        assertTrue(card.isFor(UserCardFriendActivity::class.java))
        assertEquals(friend.wtId, card.getStringExtra("wtId"))
    }

    /** The list has no group headers: tapping M on the letter rail brings M's friend to the top. The rail needs the tall screen. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun letterRailJumpsToThatLettersFriend() {
        val me = signInNewUser().wtId
        ('A'..'Z').forEach { server.state.makeFriends(me, user("${it}friend").wtId) }
        openRoute<Activity>("/home/HomeActivity")
        compose.onNodeWithText("通讯录").performClick()
        shown("Afriend")
        compose.onNodeWithText("M").performClick()
        shown("Mfriend")
        // Kfriend sorts before Mfriend, so it is off screen only if the list has scrolled so that
        // M is near the top.
        compose.onNodeWithText("Mfriend").assertIsDisplayed()
        compose.onNodeWithText("Kfriend").assertIsNotDisplayed()
    }

    /** Searches [key] on the search screen, finds Bob and sends him a request with "我是同事". */
    private fun searchBobAndApply(key: String) {
        openRoute<Activity>("/contacts/SearchUserActivity")
        compose.onNode(hasSetTextAction()).performTextInput(key)
        // Runs main-looper tasks that are due within the next 600 ms, so work posted with a delay
        // after typing has run before the result is checked.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        shown("Bob")
        compose.onNodeWithText("申请").performClick()
        // Limiting the match to nodes inside a dialog skips the search field, which also has a
        // text action; onNode fails when more than one node matches.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("我是同事")
        compose.onNodeWithText("发送").performClick()
    }

    @Test
    fun searchUserByPhoneAndSendFriendRequest() {
        val me = signInNewUser().wtId
        val other = user("Bob")
        searchBobAndApply(other.mobile)
        // The request must be on the server with the sender, the receiver and the message typed in
        // the dialog.
        waitUntil { contacts().applies.any { it.fromId == me && it.toId == other.wtId && it.info == "我是同事" } }
    }

    /** Bob turned phone search and friend verification off: his number finds nobody, a request by ID adds him at once. */
    @Test
    fun privacySettingsRuleSearchAndRequests() {
        val me = signInNewUser().wtId
        val bob = user("Bob").apply { config["phoneSearchStatus"] = 1; config["validStatus"] = 0 }
        searchBobAndApply(bob.wtId)
        // The request was made with the ID, and the test waits on friendship itself rather than on
        // a pending entry in the request list.
        waitUntil { server.state.areFriends(me, bob.wtId) }
        // Replacement, not input, so that the field holds only the phone number; performTextInput
        // would append it to the wtId already there.
        compose.onNode(hasSetTextAction()).performTextReplacement(bob.mobile)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        waitUntil { compose.onAllNodesWithText("Bob").fetchSemanticsNodes().isEmpty() }
    }

    /** A search the server fails does not end searching: the next key still finds Bob. */
    @Test
    fun searchWorksAgainAfterAFailedSearch() {
        signInNewUser()
        val bob = user("Bob")
        var failed = false
        // While this route is overridden, every search fails with a 500 error after setting the
        // flag; the finally block re-registers the normal routes even if the wait times out.
        server.route("/user/search") { failed = true; throw ApiError(500, "网络异常") }
        try {
            openRoute<Activity>("/contacts/SearchUserActivity")
            compose.onNode(hasSetTextAction()).performTextInput("123")
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            waitUntil { failed }
        } finally {
            ContactsRoutes.register(server)
        }
        compose.onNode(hasSetTextAction()).performTextReplacement(bob.mobile)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        shown("Bob")
    }

    @Test
    fun searchGroupByIdAndAskToJoin() {
        val me = signInNewUser().wtId
        val owner = user("Owner")
        // The group's id becomes the search key; it is created with no members besides its owner.
        val group = server.state.createGroup(owner.wtId, "读书会", "", emptyList())
        openRoute<Activity>("/contacts/SearchUserActivity")
        compose.onNode(hasSetTextAction()).performTextInput(group.id)
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        shown("读书会")
        compose.onNodeWithText("申请加入").performClick()
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("读者")
        compose.onNodeWithText("申请").performClick()
        // Asking to join succeeds once the server's group has this user among its members.
        waitUntil { group.members.containsKey(me) }
    }

    /** A friend request from [from] to [to], waiting. */
    private fun request(from: User, to: String) {
        // The request goes straight into the server's contacts module with a new id, before any
        // screen loads the list.
        contacts().applies += FriendApply(server.state.nextId(), from.wtId, to).apply { info = "你好" }
    }

    @Test
    fun acceptFriendRequestMakesFriends() {
        val me = signInNewUser().wtId
        val carol = user("Carol")
        request(carol, me)
        openRoute<Activity>("/contacts/FriendRequestListActivity")
        shown("Carol")
        compose.onNodeWithText("查看").performClick()
        waitUntil { server.state.areFriends(me, carol.wtId) }
        shown("已添加")
        openRoute<Activity>("/home/HomeActivity")
        compose.onNodeWithText("通讯录").performClick()
        shown("您共有1位好友")
        shown("Carol")
    }

    @Test
    fun deleteFriendRequest() {
        val me = signInNewUser().wtId
        request(user("Dave"), me)
        openRoute<Activity>("/contacts/FriendRequestListActivity")
        shown("Dave")
        compose.onNodeWithText("Dave").performTouchInput { longClick() }
        shown("确定删除所选记录？")
        compose.onNodeWithText("确定").performClick()
        // The server must no longer hold any request addressed to this user.
        waitUntil { contacts().applies.none { it.toId == me } }
        shown("暂无好友申请")
    }

    /** Recreated as on rotation, the request list shows each request once. */
    @Test
    fun recreatedRequestListShowsEachRequestOnce() {
        val me = signInNewUser().wtId
        request(user("Dave"), me)
        val screen = openRoute<Activity>("/contacts/FriendRequestListActivity")
        shown("Dave")
        // Recreating the activity keeps the view model, which loads the list again.
        screen.recreate() // the view model is kept and loads the list again
        val end = System.currentTimeMillis() + 1000
        // Waits a full second of wall-clock time so that any second load can finish; exactly one
        // match then shows that the reload did not add a copy.
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(1, compose.onAllNodesWithText("Dave").fetchSemanticsNodes().size)
    }

    /** The name and avatar page is taller than Robolectric's default screen. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun createGroupFromFriendsWithNameStep() {
        val me = signInNewUser().wtId
        val erin = user("Erin")
        server.state.makeFriends(me, erin.wtId)
        openRoute<Activity>("/contacts/CreateGroupActivity")
        shown("Erin")
        compose.onNodeWithText("Erin").performClick()
        compose.onNodeWithText("下一步").performClick()
        // Tapping next starts the info screen; open launches it from that intent.
        val info = nextStarted()
        assertTrue(info.isFor(CreateGroupInfoActivity::class.java))
        open<Activity>(info)
        shown("创建群聊")
        compose.onNodeWithText("创建群聊").performClick()
        // No name is typed, so the server's group must be named after the single chosen friend and
        // hold exactly the two members.
        waitUntil { server.state.groups.values.any { it.name == "Erin" && it.members.keys == setOf(me, erin.wtId) } }
        val id = server.state.groups.values.first { it.name == "Erin" }.id
        var im: List<V2TIMGroupInfoResult>? = null
        // The group must also exist on the IM side: the callback stores the result, and the wait
        // checks for one entry with the same name.
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(id), callback { im = it })
        waitUntil { im?.singleOrNull()?.groupInfo?.groupName == "Erin" }
    }

    @Test
    fun massSendToChosenFriends() {
        val me = signInNewUser().wtId
        val fay = user("Fay")
        server.state.makeFriends(me, fay.wtId)
        openRoute<Activity>("/contacts/MassMessageSendActivity")
        compose.onNodeWithText("个人群发").performClick()
        open<Activity>(nextStarted())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the picker lists after 50 ms
        shown("Fay")
        compose.onNodeWithText("Fay").performClick()
        // After one friend is picked, the confirm label carries the count 1.
        compose.onNodeWithText("确定(1)").performClick()
        val send = nextStarted()
        assertTrue(send.isFor(GroupSendMessageActivity::class.java))
        open<Activity>(send)
        shown("消息将发送给以下1位好友")
        compose.onNodeWithText("请输入消息内容").performTextInput("新年快乐")
        compose.onNodeWithText("发送").performClick()
        var conv: V2TIMConversation? = null
        waitUntil {
            // The conversation is requested again on each poll, and its last text message must be
            // the one that was sent.
            V2TIMManager.getConversationManager().getConversation("c2c_" + fay.wtId, callback { conv = it })
            conv?.lastMessage?.textElem?.text == "新年快乐"
        }
    }

    /**
     * Turns a lambda into a V2TIMValueCallback; errors are ignored, so a failed call leaves the
     * caller's variable null until waitUntil gives up.
     */
    private fun <T> callback(onSuccess: (T) -> Unit) = object : V2TIMValueCallback<T> {
        override fun onSuccess(t: T) = onSuccess(t)
        override fun onError(code: Int, desc: String?) {}
    }

    /**
     * Fetches the server state's ContactsState module, passing a factory that builds a
     * ContactsState.
     */
    private fun contacts() = server.state.module(ContactsState::class.java) { ContactsState() }
}
