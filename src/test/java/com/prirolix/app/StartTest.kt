/*
 * Drives the launcher's splash screen under Robolectric and checks where it leads. With no stored
 * consent, tapping 不同意 starts nothing and keeps the consent flag false. Tapping 同意 then stores
 * consent and starts PhoneLoginActivity. With a signed-in user the splash starts HomeActivity.
 * Each test builds SplashActivity itself and reads the next started intent through the base class.
 */
package com.prirolix.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.api.config.AppConfig
import com.prirolix.app.login.ui.phone.PhoneLoginActivity
import com.prirolix.bis.home.ui.boot.SplashActivity
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The start from the launcher. */
class StartTest : AppTest() {

    @Test
    fun firstStartAsksConsentAndGoesOnOnlyAfterAgree() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        compose.onNodeWithText("不同意").performClick()
        waitUntil { true }
        // A null next intent means the refusal started neither login nor home.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AppConfig.isAgreeAppPrivacyProtocol())

        // The refusal leaves the same consent choice on screen, so 同意 can still be tapped here.
        compose.onNodeWithText("同意").performClick()
        assertTrue(AppConfig.isAgreeAppPrivacyProtocol())
        // This test signs nobody in, so consent alone leads to phone login rather than home.
        assertTrue(nextStarted().isFor(PhoneLoginActivity::class.java))
    }

    @Test
    fun startWithStoredUserGoesHome() {
        // The user is signed in before the splash activity is built, so the splash sees that user
        // when it starts.
        signInNewUser()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
    }
}
