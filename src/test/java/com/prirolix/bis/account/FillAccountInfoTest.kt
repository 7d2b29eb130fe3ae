package com.prirolix.bis.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.bis.home.ui.home.HomeActivity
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

/** A1: skipping the profile completion after the first login. */
@Config(qualifiers = "w400dp-h900dp")
class FillAccountInfoTest : AppTest() {

    private lateinit var me: String

    @Before
    fun firstLogin() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        openRoute<android.app.Activity>("/account/fillAccountInfo")
    }

    @Test
    fun skipGoesHome() {
        compose.onNodeWithText("跳过").performClick()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        assertEquals(1, server.state.users[me]!!.infoStatus)
    }

}
