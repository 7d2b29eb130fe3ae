package com.prirolix.bis.me

import com.prirolix.testing.AppTest
import org.junit.Before

/**
 * AppTest with the libraries the app starts once consent is given (SplashViewModel.initLib: toasts,
 * IM, push), as every start of a consenting user does before the Me and settings screens.
 */
abstract class MeAppTest : AppTest() {
    @Before
    fun startLibraries() = startedWithConsent()
}
