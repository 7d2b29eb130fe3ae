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

/** F9: changing my Moments cover to a preset. */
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

}
