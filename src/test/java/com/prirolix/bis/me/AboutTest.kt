/*
 * Checks two actions of the about screen for a signed-in user. A served version with a higher
 * versionCode makes 检查更新 show 发现新版本. Clicking 投诉与建议 starts ContactFeedbackActivity.
 */
package com.prirolix.bis.me

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.bis.settings.ui.feedback.ContactFeedbackActivity
import com.prirolix.stubs.server.MeRoutes
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** 帮助&关于 — update check and complaints. */
class AboutTest : MeAppTest() {

    /**
     * A getter, so each read looks MeState up again in the server state, creating it if absent.
     */
    private val me get() = server.state.module(MeRoutes.MeState::class.java) { MeRoutes.MeState() }

    @Test
    fun newerServerVersionOffersUpdate() {
        signInNewUser()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val latest = me.latestVersion
        // Map plus keeps every served key and overrides only these three; for example, versionCode
        // becomes 999.
        me.latestVersion = latest + mapOf("versionCode" to 999, "newVersion" to "9.9", "updateContent" to "修复问题")
        try {
            openRoute<android.app.Activity>("/me/AboutActivity")
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("发现新版本").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            me.latestVersion = latest
        }
    }

    @Test
    fun complaintsOpenFeedback() {
        signInNewUser()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        openRoute<android.app.Activity>("/me/AboutActivity")
        compose.onNodeWithText("投诉与建议").performClick()
        assertTrue(nextStarted().isFor(ContactFeedbackActivity::class.java))
    }
}
