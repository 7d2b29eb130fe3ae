package com.prirolix.bis.friends

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.core.os.bundleOf
import com.prirolix.stubs.server.DynamicRoutes
import com.prirolix.stubs.server.Tag
import com.prirolix.stubs.server.User
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** F1 feed, F2 likes, F3 comments, F9 cover, F10 notices. */
@Config(qualifiers = "w400dp-h900dp")
class MomentsTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: User

    private val moments
        get() = server.state.module(DynamicRoutes.State::class.java) { DynamicRoutes.State { server.state.nextId() } }

    @Before
    fun signInWithAFriend() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).apply { nickName = "小红" }
        server.state.makeFriends(me, friend.wtId)
    }

    private fun shown(text: String) =
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun post(
        author: String, content: String, releaseType: Int = 1, time: Long = System.currentTimeMillis(),
        canSeeTags: List<String> = listOf()
    ) = DynamicRoutes.Post(
        server.state.nextId(), author, content, "", "", "", "", "", "", releaseType,
        canSeeTags, listOf(), listOf(), listOf(), listOf(), time
    ).also { moments.posts[it.id] = it }

    /** Home, then the Moments tab. */
    private fun openMomentsTab() {
        openRoute<android.app.Activity>("/home/HomeActivity")
        compose.onAllNodesWithText("朋友圈").onFirst().performClick()
    }

    @Test
    fun changeCoverToAPreset() {
        val sea = moments.backgrounds.values.first { it.name == "海边" }
        openRoute<android.app.Activity>("/dynamic/dynamicBackgroundManage")
        waitUntil { shown("海边") }
        compose.onAllNodesWithContentDescription("background")[1].performClick()
        waitUntil { moments.chosenBackground[me] == sea.id }
    }


    @Test
    fun feedShowsFriendsPosts() {
        post(friend.wtId, "今天去爬山了")
        openMomentsTab()
        waitUntil { shown("今天去爬山了") }
    }

    /** F2: like, then take the like back. */
    @Test
    fun likeAndUnlike() {
        val p = post(friend.wtId, "新歌")
        openMomentsTab()
        waitUntil { shown("新歌") }
        compose.onAllNodesWithContentDescription("like").onFirst().performClick()
        waitUntil { me in p.likes }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onAllNodesWithContentDescription("like").onFirst().performClick()
        waitUntil { me !in p.likes }
    }

    /** F3: a comment is sent to the server and shows under the post. */
    @Test
    fun commentShowsUnderThePost() {
        val p = post(friend.wtId, "周末愉快")
        openMomentsTab()
        waitUntil { shown("周末愉快") }
        compose.onAllNodesWithContentDescription("comment").onFirst().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("同乐")
        compose.onNodeWithText("发送").performClick()
        waitUntil { moments.comments.values.any { it.postId == p.id && it.contents == "同乐" } }
        waitUntil { shown("同乐") }
    }

    /** F10: a like notice is listed, and clearing empties the list on the server. */
    @Test
    fun noticesListAndClear() {
        val p = post(me, "我的动态")
        p.likes.add(friend.wtId)
        moments.notices["n1"] = DynamicRoutes.Notice("n1", me, friend.wtId, p.id, 2, "", null, System.currentTimeMillis())
        openRoute<android.app.Activity>("/dynamic/dynamicNotification")
        waitUntil { shown("小红") }
        compose.onNodeWithText("清空").performClick()
        compose.onNodeWithText("确定清空所有消息吗？").assertExists()
        compose.onAllNodesWithText("清空").onLast().performClick()
        waitUntil { moments.notices.isEmpty() }
    }
}
