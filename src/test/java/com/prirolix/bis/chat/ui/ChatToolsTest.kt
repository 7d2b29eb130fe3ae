package com.prirolix.bis.chat.ui

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.bis.tuichat.bean.ChatInfo
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.stubs.server.CommonRoutes
import com.prirolix.stubs.server.Group
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Searching a chat's history, its background, my stickers and the helper bot. */
@Config(qualifiers = "w400dp-h1400dp")
class ChatToolsTest : AppTest() {

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(matcher).onLast()
    }

    /** Taps the text on the screen shown last (the page below may show it too). */
    private fun tap(text: String) {
        node(hasText(text)).performClick()
        compose.waitForIdle()
    }

    private fun next() = open<Activity>(nextStarted())

    /** My group with 小红, its settings open as the chat's title bar opens them. */
    private fun openGroupSettings(me: String): Group {
        val other = server.state.newUser(newPhone()).apply { nickName = "小红" }.wtId
        val group = server.state.createGroup(me, "周末爬山", "", listOf(other))
        val info = ChatInfo().apply { id = group.id; type = V2TIMConversation.V2TIM_GROUP; chatName = group.name }
        openRoute<Activity>("/chat/GroupChatSettingActivity", Bundle().apply { putSerializable("chatInfo", info) })
        return group
    }

    private fun say(group: Group, text: String) {
        V2TIMStandInState.getInstance().deliverGroupMessage(group.id, group.members.keys.last(),
            V2TIMManager.getMessageManager().createTextMessage(text), null)
    }

    /** The history search finds messages by keyword, and the link category lists the links. */
    @Test
    fun searchesHistoryByKeywordAndCategory() {
        val group = openGroupSettings(signInNewUser().wtId)
        say(group, "周六去爬山")
        say(group, "明天下雨")
        say(group, "路线 https://example.com/trip")
        tap("查找聊天记录")
        next()
        node(hasSetTextAction()).performTextReplacement("爬山")
        node(hasText("周六去爬山", substring = true))
        assertTrue(compose.onAllNodes(hasText("明天下雨", substring = true)).fetchSemanticsNodes().isEmpty())
        node(hasSetTextAction()).performTextReplacement("")
        tap("链接")
        next()
        node(hasText("路线 https://example.com/trip"))
        assertTrue(compose.onAllNodes(hasText("周六去爬山", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    /** A picture from the gallery becomes the chat's background; the default comes back. */
    @Test
    fun setsAndRestoresChatBackground() {
        val me = signInNewUser().wtId
        val group = openGroupSettings(me)
        tap("设置当前聊天背景")
        next()
        tap("设置当前聊天背景")
        pickPicture()
        val settings = ChatRoutes.memberSettings(server.state, group.id, me)
        waitUntil { settings.bakcgroundImage.startsWith(server.baseUrl) }
        tap("恢复默认背景")
        waitUntil { settings.bakcgroundImage.isEmpty() }
    }

    /** A sticker added from the gallery is stored, and deleting it removes it. */
    @Test
    fun addsAndDeletesCustomSticker() {
        val me = signInNewUser().wtId
        openRoute<Activity>("/chat/CustomFaceActivity")
        node(hasContentDescription("Add Custom Emoji")).performClick()
        pickPicture()
        val emoji = server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }.emoji
        waitUntil { emoji[me]?.size == 1 }
        tap("删除")
        node(hasContentDescription("customFace")).performClick()
        tap("删除已选（1）")
        waitUntil { emoji[me].isNullOrEmpty() }
    }

    /** The helper bot's chat, opened from 官方客服 as the Me tab does, with its questions asked for. */
    private fun openHelperChat() {
        signInNewUser()
        openRoute<Activity>("/me/HelpActivity")
        tap("智能客服")
        next()
        tap("我要咨询")
    }

    /** The helper lists its questions and answers a keyword. */
    @Test
    fun helperAnswersAKeyword() {
        openHelperChat()
        node(hasText("如何添加好友？"))
        node(hasSetTextAction()).performTextReplacement("忘记密码")
        node(hasSetTextAction()).performImeAction()
        node(hasText("通过手机验证码重新设置密码", substring = true))
    }

    /** A helper message with a picture, text and a link shows its question and reply. */
    @Test
    fun helperJumpMessageShowsItsText() {
        openHelperChat()
        node(hasText("如何添加好友？"))
        val body = """{"type":"wisperHelper Msg","detailType":"WisperHelperMsg_Type_wisperHelperImgTxtAndJumpMsg",""" +
            """"content":{"txtMsg":[{"id":"9","question":"新功能上线","replyMsg":"点此查看详情"}],""" +
            """"imgMsg":{"img":"","aspectRatio":1.5},"jumpUrl":"https://example.com/new"}}"""
        V2TIMStandInState.getInstance().deliverC2CMessage(ChatRoutes.HELPER_ID, V2TIMManager.getInstance().loginUser,
            V2TIMManager.getMessageManager().createCustomMessage(body.toByteArray()))
        node(hasText("新功能上线"))
        node(hasText("点此查看详情"))
    }

    /** A question tapped in the helper chat opens the FAQ with its answer shown. */
    @Test
    fun faqShowsThePickedAnswer() {
        openHelperChat()
        tap("如何创建群聊？")
        next()
        node(hasText("选择“创建群组”", substring = true))
    }
}
