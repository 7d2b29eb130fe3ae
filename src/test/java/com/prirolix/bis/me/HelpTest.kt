/*
 * Signs in and opens the help screen, then waits up to 10 seconds for 人工客服. It checks that
 * clicking that entry starts an activity whose class name ends with TUIC2CChatActivity.
 */
package com.prirolix.bis.me

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** Official customer service. */
class HelpTest : MeAppTest() {

    @Test
    fun humanAgentOpensOneToOneChat() {
        signInNewUser()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        openRoute<android.app.Activity>("/me/HelpActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("人工客服").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("人工客服").performClick()
        // The started class is matched by the suffix of its name rather than by a class reference.
        assertTrue(nextStarted().component!!.className.endsWith("TUIC2CChatActivity"))
    }
}
