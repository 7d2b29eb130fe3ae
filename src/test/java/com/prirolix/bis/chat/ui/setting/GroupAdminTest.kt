package com.prirolix.bis.chat.ui.setting

import android.app.Activity
import com.prirolix.bis.chat.ui.setting.group.manager.home.GroupManagerActivity
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.stubs.server.Group
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMConversation
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Group management, reached from the group settings' '群管理', and the group card. */
@Config(qualifiers = "w400dp-h1400dp")
class GroupAdminTest : AppTest() {
    companion object {
        /**
         * The screen for pages with bis.common's input dialogs: at 400dp width those dialogs
         * never get idle under Robolectric.
         */
        const val DIALOG_SCREEN = "w320dp-h470dp"
    }

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // lists show after a short delay on the main looper: let its clock run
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

    /** Taps the switch beside [label]. */
    private fun switch(label: String) {
        val matcher = hasClickAction() and hasAnySibling(hasText(label))
        node(matcher)
        compose.onAllNodes(matcher).onLast().performClick()
        compose.waitForIdle()
    }

    /** Taps the '+' cell of the member grid shown last: a clickable cell without a name. */
    private fun gridAdd() {
        val matcher = hasClickAction() and hasParent(SemanticsMatcher.keyIsDefined(SemanticsProperties.CollectionInfo)) and
            SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }
        node(matcher)
        compose.onAllNodes(matcher).onLast().performClick()
        compose.waitForIdle()
    }

    /** Shows the screen the app started next. */
    private fun next() = open<Activity>(nextStarted())

    private val settings get() = ChatRoutes.groupSettings(server.state, group.id)

    private lateinit var group: Group
    private lateinit var member: String

    /** A group owned by a new signed-in user, with the member 小红. */
    private fun ownGroup() {
        member = server.state.newUser(newPhone()).apply { nickName = "小红" }.wtId
        group = server.state.createGroup(signInNewUser().wtId, "周末爬山", "", listOf(member))
    }

    /** Opens the group's settings as the chat's title bar does, then its '群管理'. */
    private fun openManager(): Activity {
        val info = ChatInfo().apply { id = group.id; type = V2TIMConversation.V2TIM_GROUP; chatName = group.name }
        openRoute<Activity>("/chat/GroupChatSettingActivity", Bundle().apply { putSerializable("chatInfo", info) })
        node(hasScrollToNodeAction()).performScrollToNode(hasText("群管理"))
        tap("群管理")
        return next().get()
    }

    /** The owner mutes everybody and allows group calls. */
    @Test
    fun ownerSetsGroupRules() {
        ownGroup()
        val manager = openManager() as GroupManagerActivity
        switch("全员禁言")
        // taps reach the page again once its loading cover is gone
        waitUntil { settings.bannedSwitch == 1 && !manager.chatSettingViewModel.loading.value }
        switch("群通话")
        waitUntil { settings.callSwitch == 1 }
    }

    /** The owner mutes a member picked from the mute list. */
    @Test
    fun ownerMutesAMember() {
        ownGroup()
        openManager()
        tap("添加禁言的群成员")
        next()
        tap("小红")
        tap("确定(1)")
        waitUntil { member in ChatRoutes.groupMutes(server.state, group.id) }
    }

    /** The owner lifts a member's mute from the muted list. */
    @Test
    fun ownerUnmutesAMember() {
        ownGroup()
        ChatRoutes.groupMutes(server.state, group.id).add(member)
        openManager()
        // 小红 shows in the settings' grid below and in the muted list: tap the list row's delete icon
        waitUntil { compose.onAllNodes(hasText("小红")).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("小红"))).onLast().performClick()
        waitUntil { member !in ChatRoutes.groupMutes(server.state, group.id) }
    }

    /** The owner makes a member an admin. */
    @Test
    fun ownerAppointsAdmin() {
        ownGroup()
        openManager()
        tap("群管理员")
        next()
        gridAdd()
        next()
        tap("小红")
        tap("确定(1)")
        waitUntil { group.members[member]?.role == 1 }
    }

    /** The owner puts a member on the group blacklist, which also removes them. */
    @Test
    fun ownerBlacklistsAMember() {
        ownGroup()
        openManager()
        tap("群黑名单")
        next()
        gridAdd()
        next()
        tap("小红")
        tap("确定(1)")
        waitUntil { ChatRoutes.groupBlacklist(server.state, group.id).containsKey(member) }
        assert(!group.members.containsKey(member))
    }

    /** The owner hands the group to a member. */
    @Test
    fun ownerTransfersOwnership() {
        ownGroup()
        openManager()
        tap("群主转让")
        next()
        tap("小红")
        tap("确定转让")
        waitUntil { group.members[member]?.role == 2 }
    }

    /** The owner requires level 5 to join. */
    @Test
    @Config(qualifiers = DIALOG_SCREEN)
    fun ownerSetsJoinLevel() {
        ownGroup()
        openManager()
        tap("入群限制")
        next()
        switch("用户等级限制")
        node(hasSetTextAction()).performTextReplacement("5")
        tap("确定")
        waitUntil { settings.limitLevel == 5 }
    }

    /** The owner writes the welcome message. */
    @Test
    fun ownerSetsWelcomeMessage() {
        ownGroup()
        openManager()
        tap("入群欢迎语")
        next()
        node(hasSetTextAction()).performTextReplacement("欢迎新朋友")
        tap("保存")
        waitUntil { settings.welcomeMsg == "欢迎新朋友" }
    }

    /** A user who scanned the group's QR code joins it from its card. */
    @Test
    @Config(qualifiers = DIALOG_SCREEN)
    fun userJoinsFromGroupCard() {
        val owner = server.state.newUser(newPhone()).wtId
        val group = server.state.createGroup(owner, "周末爬山", "", emptyList())
        val me = signInNewUser().wtId
        openRoute<Activity>("/chat/GroupRequestActivity", Bundle().apply { putString("id", group.id); putInt("type", 1) })
        tap("加入群聊")
        tap("确定")
        waitUntil { group.members.containsKey(me) }
    }
}
