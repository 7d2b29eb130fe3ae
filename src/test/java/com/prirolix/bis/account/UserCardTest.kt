package com.prirolix.bis.account

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.stubs.server.ContactsState
import com.prirolix.stubs.server.User
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A3, A5: a friend's card: starting a chat, deleting the friend. */
@Config(qualifiers = "w400dp-h900dp")
class UserCardTest : AppTest() {

    private lateinit var me: String
    private lateinit var other: User

    @Before
    fun signInWithAnotherUser() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        other = server.state.newUser(newPhone()).apply { nickName = "小明" }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Opens the user's card as tapping their avatar does. */
    private fun openCard(wtId: String) {
        router().navigation(AccountService::class.java).toUserCard(wtId, 0, true)
        open<android.app.Activity>(nextStarted())
    }

    @Test
    fun friendCardStartsChat() {
        server.state.makeFriends(me, other.wtId)
        openCard(other.wtId)
        waitUntil { shown("小明") && shown("发消息") }
        compose.onNodeWithText("发消息").performClick()
        val chat = nextStarted()
        assertEquals("TUIC2CChatActivity", chat.component?.shortClassName?.substringAfterLast('.'))
        assertEquals(other.wtId, chat.getStringExtra("chatId"))
    }

    @Test
    fun deleteFriendEndsFriendship() {
        server.state.makeFriends(me, other.wtId)
        openCard(other.wtId)
        waitUntil { shown("删除好友") }
        compose.onNodeWithText("删除好友").performClick()
        compose.onNodeWithText("确定").performClick()
        waitUntil { !server.state.areFriends(me, other.wtId) }
    }

}
