package com.prirolix.bis.account

import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A15: my talk identity. */
@Config(qualifiers = "w400dp-h900dp")
class TalkSeatTest : AppTest() {

    private lateinit var owner: AccountRoutes.SeatOwner

    @Before
    fun signInWithTalkProfile() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val me = signInNewUser().wtId
        // A profile with an avatar, as after completing it.
        val accounts = router().navigation(AccountService::class.java)
        accounts.saveUser(accounts.user!!.copy(avatar = "/oss/file/avatar.png"))
        owner = AccountRoutes.SeatOwner(server.state.nextId(), me).apply {
            seatLogo = "/oss/file/logo.png"
            seatTitle = "小海客服"
        }
        AccountRoutes.accountState(server.state).seatOwners[me] = owner
        openRoute<android.app.Activity>("/account/TalkListActivity")
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun editMyTalkIdentity() {
        waitUntil { shown("云信设置") }
        compose.onNodeWithText("云信设置").performClick()
        open<android.app.Activity>(nextStarted())
        compose.onNode(hasSetTextAction()).performTextReplacement("小海")
        compose.onNodeWithText("保存").performClick()
        waitUntil { owner.seatTitle == "小海" }
    }

}
