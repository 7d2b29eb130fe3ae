package com.prirolix.bis.chat.ui.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.bis.account.ui.groupfriend.UserCardGroupFriendActivity
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.stubs.server.Group
import com.prirolix.stubs.server.MessageRoutes
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMStandInState
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The group settings page and the pages it opens. */
@Config(qualifiers = "w400dp-h1400dp")
class GroupSettingsTest : AppTest() {

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // the member lists show after a short delay on the main looper: let its clock run
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNode(matcher)
    }

    /** Taps the text on the screen shown last (the page below may show it too). */
    private fun tap(text: String) {
        node(hasText(text))
        compose.onAllNodes(hasText(text)).onLast().performClick()
        compose.waitForIdle()
    }

    /** Shows the screen the app started next. */
    private fun next() = open<Activity>(nextStarted())

    /** A group of me (owner unless [owner] is given) and 小红. */
    private fun group(me: String, owner: String? = null): Group {
        val member = server.state.newUser(newPhone()).apply { nickName = "小红" }.wtId
        return if (owner == null) server.state.createGroup(me, "周末爬山", "", listOf(member))
        else server.state.createGroup(owner, "周末爬山", "", listOf(me, member))
    }

    /** Opens the group's settings as the chat's title bar does (TuiChatViewModel.toGroupChat). */
    private fun openSettings(group: Group): ActivityController<Activity> {
        val info = ChatInfo().apply { id = group.id; type = V2TIMConversation.V2TIM_GROUP; chatName = group.name }
        return openRoute("/chat/GroupChatSettingActivity", Bundle().apply { putSerializable("chatInfo", info) })
    }

    /** The owner sees the members, the group's name and the disband button. */
    @Test
    fun ownerSeesMembersAndInfo() {
        val group = group(signInNewUser().wtId)
        openSettings(group)
        node(hasText("小红"))
        node(hasText("周末爬山"))
        node(hasText("查看全部群成员(2)"))
        node(hasText("解散群聊"))
    }

    /** The owner renames the group from its name row. */
    @Test
    fun ownerRenamesGroup() {
        val group = group(signInNewUser().wtId)
        openSettings(group)
        tap("周末爬山")
        next()
        node(hasSetTextAction()).performTextReplacement("周日骑行")
        tap("保存")
        waitUntil { group.name == "周日骑行" }
    }

    /** The owner writes the group's announcement. */
    @Test
    fun ownerEditsAnnouncement() {
        val group = group(signInNewUser().wtId)
        openSettings(group)
        tap("暂无群公告")
        next()
        tap("编辑")
        node(hasSetTextAction()).performTextReplacement("周六早上八点集合")
        tap("保存")
        waitUntil { group.notice == "周六早上八点集合" }
    }

    /** The grid's '+' (index 0) and '-' (index 1) cells: the clickable cells without a name. */
    private fun gridButton(index: Int) {
        val matcher = hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)) and
            SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }
        waitUntil { compose.onAllNodes(matcher).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(matcher)[index].performClick()
        compose.waitForIdle()
    }

    /** Pinning the group chat reaches the server, and the settings page opened again shows it pinned. */
    @Test
    fun pinsGroupChat() {
        val me = signInNewUser().wtId
        val group = group(me)
        // the switches of one card are siblings: the pin's comes first
        fun tapPin() = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("置顶")))[0].performClick()
        val page = openSettings(group)
        node(hasText("小红"))
        tapPin()
        val pinned = server.state.module(MessageRoutes.State::class.java) { MessageRoutes.State() }.pinnedGroups
        waitUntil { group.id in pinned[me].orEmpty() }
        page.pause().stop().destroy()
        openSettings(group)
        node(hasText("小红"))
        // shown pinned, the switch now unpins
        tapPin()
        waitUntil { group.id !in pinned[me].orEmpty() }
    }

    /** The owner invites a friend from the member grid's '+'. */
    @Test
    fun ownerInvitesAFriend() {
        val me = signInNewUser().wtId
        val group = group(me)
        val friend = server.state.newUser(newPhone()).apply { nickName = "小刚" }.wtId
        server.state.makeFriends(me, friend)
        openSettings(group)
        gridButton(0)
        next()
        tap("小刚")
        tap("确定(1)")
        waitUntil { group.members.containsKey(friend) }
    }

    /** The owner removes a member from the member grid's '-'. */
    @Test
    fun ownerRemovesAMember() {
        val group = group(signInNewUser().wtId)
        val member = group.members.keys.last()
        openSettings(group)
        gridButton(1)
        next()
        tap("小红")
        tap("删除(1)")
        waitUntil { !group.members.containsKey(member) }
    }

    /** A member leaves the group. */
    @Test
    fun memberLeavesGroup() {
        val me = signInNewUser().wtId
        val group = group(me, owner = server.state.newUser(newPhone()).wtId)
        openSettings(group)
        tap("退出群聊")
        tap("确定")
        waitUntil { !group.members.containsKey(me) }
    }

    /** The owner disbands the group. */
    @Test
    fun ownerDisbandsGroup() {
        val group = group(signInNewUser().wtId)
        openSettings(group)
        tap("解散群聊")
        tap("确定")
        waitUntil { !server.state.groups.containsKey(group.id) }
    }

    private fun <T> imValue(call: (V2TIMValueCallback<T>) -> Unit): T? {
        var value: T? = null
        call(object : V2TIMValueCallback<T> {
            override fun onSuccess(t: T) { value = t }
            override fun onError(code: Int, desc: String?) {}
        })
        return value
    }

    /** A picture on the device, as the camera or the gallery hands it back. */
    private fun picture(): File = File(app.cacheDir, "pic${System.nanoTime()}.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** Clearing the history empties the group chat. */
    @Test
    fun clearsGroupHistory() {
        val group = group(signInNewUser().wtId)
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, group.members.keys.last(),
            V2TIMManager.getMessageManager().createTextMessage("大家好"), null)
        fun history() = imValue<List<V2TIMMessage>> {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(group.id, 20, null, it)
        }
        waitUntil { history()?.size == 1 }
        openSettings(group)
        tap("清空聊天记录")
        tap("确定")
        waitUntil { history()?.isEmpty() == true }
    }

    /** The owner takes a new group avatar with the camera; it is uploaded and set. */
    @Test
    fun ownerChangesAvatar() {
        val group = group(signInNewUser().wtId)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openSettings(group)
        tap("群头像")
        val avatarPage = next()
        tap("拍一张")
        val camera = nextStarted()
        shadowOf(avatarPage.get()).receiveResult(camera, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        waitUntil { group.avatar.startsWith(server.baseUrl) }
    }

    /** I set my nickname inside the group. */
    @Test
    fun setsMyGroupNickname() {
        val me = signInNewUser().wtId
        val group = group(me)
        openSettings(group)
        tap("我在本群的昵称")
        next()
        node(hasSetTextAction()).performTextReplacement("山友小李")
        tap("保存")
        waitUntil { group.members[me]?.nameCard == "山友小李" }
    }

    /** A private remark for the group is saved and put on its conversation. */
    @Test
    fun setsGroupRemark() {
        val me = signInNewUser().wtId
        val group = group(me)
        openSettings(group)
        tap("群备注")
        next()
        node(hasSetTextAction()).performTextReplacement("爬山群")
        tap("保存")
        waitUntil { ChatRoutes.memberSettings(server.state, group.id, me).groupNameRemark == "爬山群" }
        // the app puts the remark on the conversation once the server has answered
        waitUntil {
            imValue<V2TIMConversation> { V2TIMManager.getConversationManager().getConversation("group_${group.id}", it) }
                ?.customData.orEmpty().contains("爬山群")
        }
    }

    /** The group's QR card shows the group loaded from the server. */
    @Test
    fun showsGroupQrCard() {
        val group = group(signInNewUser().wtId)
        openSettings(group)
        tap("群二维码")
        next()
        node(hasText("群号：${group.id}"))
    }

    /** All members are listed and tapping one opens the member's group card. */
    @Test
    fun browsesMembersAndOpensACard() {
        val group = group(signInNewUser().wtId)
        val member = group.members.keys.last()
        openSettings(group)
        tap("查看全部群成员(2)")
        next()
        tap("小红")
        val card = nextStarted()
        assertTrue(card.isFor(UserCardGroupFriendActivity::class.java))
        assertEquals(member, card.getStringExtra("wtId"))
    }

    /** A member reports the group with a reason, a description and a picture. */
    @Test
    fun reportsGroup() {
        val me = signInNewUser().wtId
        val group = group(me, owner = server.state.newUser(newPhone()).wtId)
        openSettings(group)
        tap("举报")
        next()
        node(hasSetTextAction()).performTextReplacement("发布违规广告")
        node(hasContentDescription("pickImage")).performClick()
        pickPicture()
        tap("提交")
        val complaints = AccountRoutes.accountState(server.state).complaints
        waitUntil { complaints.any { it.userId == me && it.targetId == group.id && it.type == 1 } }
        assertEquals("发布违规广告", complaints.last().complaintDetail)
    }
}
