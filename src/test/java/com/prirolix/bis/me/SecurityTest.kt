/*
 * Walks the two-step phone rebind. The code sent to the old number unlocks
 * ChangeBindAccountActivity, and a code sent to a fresh number binds it. Codes are read from the
 * server state, and the final wait checks the user's mobile on the server.
 */
package com.prirolix.bis.me

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.bis.me.ui.setting.changebind.ChangeBindAccountActivity
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** Change the bound phone number. */
class SecurityTest : MeAppTest() {

    @Test
    fun rebindPhoneAfterProvingOldOne() {
        val old = newPhone()
        val wtId = signInNewUser(old).wtId
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        openRoute<android.app.Activity>("/me/VerificationAccountActivity")
        compose.onNodeWithText("获取验证码").performClick()
        // Codes are keyed by the phone paired with 2; the wait ends once the server has stored
        // one.
        waitUntil { server.state.smsCodes[old to 2] != null }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(server.state.smsCodes[old to 2]!!)
        compose.onNodeWithText("下一步").performClick()
        val bind = nextStarted()
        assertTrue(bind.isFor(ChangeBindAccountActivity::class.java))
        open<ChangeBindAccountActivity>(bind)

        val fresh = newPhone()
        // On the bind screen the text fields are taken by index: 1 for the new phone, 2 for its
        // code.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(fresh)
        compose.onNodeWithText("获取验证码").performClick()
        waitUntil { server.state.smsCodes[fresh to 2] != null }
        compose.onAllNodes(hasSetTextAction())[2].performTextInput(server.state.smsCodes[fresh to 2]!!)
        compose.onNodeWithText("立即绑定").performClick()
        waitUntil { server.state.users[wtId]!!.mobile == fresh }
    }
}
