package com.prirolix.app

import com.prirolix.api.config.AppConfig
import com.prirolix.app.login.ui.phone.PhoneLoginActivity
import com.prirolix.bis.home.ui.boot.SplashActivity
import com.prirolix.testing.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {
    @Test
    fun startWithConsentGoesToPhoneLogin() {
        AppConfig.setAgreeAppPrivacyProtocol(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = nextStarted()
        assertTrue(intent.component.toString(), intent.isFor(PhoneLoginActivity::class.java))
    }
}
