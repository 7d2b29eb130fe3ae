/*
 * Tests the talk seat list against seat data seeded into the account module of the server state.
 * Setup signs in, stores an avatar on the local user through AccountService, and registers a
 * SeatOwner with a logo and title for that user. Tests add seats to the owner's map, open the list
 * by route and wait until the shared owner or seat objects change.
 */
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
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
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

/** Talk seats (open, rename, share the QR code, end); my talk identity. */
@Config(qualifiers = "w400dp-h900dp")
class TalkSeatTest : AppTest() {

    /**
     * The same object that is registered in seatOwners, so server-side changes to the title or
     * seats show on it directly.
     */
    private lateinit var owner: AccountRoutes.SeatOwner

    @Before
    fun signInWithTalkProfile() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val me = signInNewUser().wtId
        // A profile with an avatar, as after completing it.
        val accounts = router().navigation(AccountService::class.java)
        // copy keeps every other field of the stored user and only sets the avatar.
        accounts.saveUser(accounts.user!!.copy(avatar = "/oss/file/avatar.png"))
        owner = AccountRoutes.SeatOwner(server.state.nextId(), me).apply {
            seatLogo = "/oss/file/logo.png"
            seatTitle = "小海客服"
        }
        // Registered only after the title and logo are set, so the list page reads a complete
        // owner.
        AccountRoutes.accountState(server.state).seatOwners[me] = owner
    }

    private fun openList() = openRoute<android.app.Activity>("/account/TalkListActivity")

    /**
     * Adds a seat with fresh ids, number 20001, the owner's user id and an empty description to
     * owner.seats under its id. The list labels this seat 云信用户20001.
     */
    private fun seat() = AccountRoutes.Seat(server.state.nextId(), "20001", server.state.nextId(), owner.userId, "")
        .also { owner.seats[it.id] = it }

    /**
     * Unlike the other tests' helper, this one matches substrings, so a label such as 共1个会话 is
     * found inside longer text.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun editMyTalkIdentity() {
        openList()
        waitUntil { shown("云信设置") }
        compose.onNodeWithText("云信设置").performClick()
        open<android.app.Activity>(nextStarted())
        compose.onNode(hasSetTextAction()).performTextReplacement("小海")
        compose.onNodeWithText("保存").performClick()
        // Text replacement swaps out the whole seeded title 小海客服, so an exact match on 小海 proves
        // the saved value was not appended to.
        waitUntil { owner.seatTitle == "小海" }
    }

    @Test
    fun openSeat() {
        openList()
        waitUntil { shown("添加云信") }
        compose.onNodeWithText("添加云信").performClick()
        // The server must hold exactly one seat and the page must show the same count.
        waitUntil { owner.seats.size == 1 && shown("共1个会话") }
    }

    @Test
    fun renameSeat() {
        val seat = seat()
        openList()
        waitUntil { shown("云信用户20001") }
        // From the seat's label up to its row, then the first clickable child of that row opens
        // the rename dialog.
        compose.onNodeWithText("云信用户20001").onParent().onChildren().filter(hasClickAction()).onFirst().performClick()
        waitForTextDialog("云信备注修改")
        // Limited to the field inside the dialog, so no text field on the page below is typed
        // into.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("老客户")
        compose.onNodeWithText("保存").performClick()
        waitUntil { seat.seatDesc == "老客户" }
    }

    @Test
    fun shareSeatQrCode() {
        seat()
        openList()
        waitUntil { shown("二维码") }
        compose.onNodeWithText("二维码").performClick()
        waitUntil { shown("扫码后即可与我聊天") }
    }

    @Test
    fun endSeat() {
        seat()
        openList()
        waitUntil { shown("结束会话") }
        compose.onNodeWithText("结束会话").performClick()
        // 结束 confirms the ending that 结束会话 asked for.
        compose.onNodeWithText("结束").performClick()
        waitUntil { owner.seats.isEmpty() }
    }

}
