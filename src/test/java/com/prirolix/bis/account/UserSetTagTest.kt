package com.prirolix.bis.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.User
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A7: a friend's remark name, from their card's '设置备注和标签'. */
@Config(qualifiers = "w400dp-h900dp")
class UserSetTagTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: User

    @Before
    fun openSetTag() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).apply { nickName = "小明" }
        server.state.makeFriends(me, friend.wtId)
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openSetTagPage() {
        router().navigation(AccountService::class.java).toUserCard(friend.wtId, 0, true)
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("设置备注和标签") }
        compose.onNodeWithText("设置备注和标签").performClick()
        open<android.app.Activity>(nextStarted())
    }

    @Test
    fun remarkSaved() {
        openSetTagPage()
        waitUntil { shown("备注名称") }
        compose.onNode(hasSetTextAction()).performTextReplacement("明哥")
        compose.onNodeWithText("完成").performClick()
        waitUntil { server.state.friendsOf(me)[friend.wtId]!!.remark == "明哥" }
    }

}
