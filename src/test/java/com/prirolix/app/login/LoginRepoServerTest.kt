package com.prirolix.app.login

import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.LoginSmsRequest
import com.prirolix.app.login.repo.SmsRequest
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * LoginRepo against the replacement server: an issued SMS code logs in and gives a token that
 * later calls accept; a wrong code is refused with the server's message.
 */
class LoginRepoServerTest : AppTest() {

    @Test
    fun smsLoginGivesATokenThatLaterCallsAccept() = runBlocking {
        LoginRepo.getCheckCode(SmsRequest("13800000001", 0))
        val code = server.state.smsCodes["13800000001" to 0]!!
        val user = LoginRepo.loginSMS(LoginSmsRequest("13800000001", code))
        assertEquals("13800000001", user.mobile)
        assertTrue(user.token.isNotEmpty())

        // The app's request interceptor sends the stored user's token.
        signIn(user)
        assertTrue(LoginRepo.loginWebConfirm(server.state.newWebLoginKey()))
    }

    @Test
    fun wrongCodeIsRefused() = runBlocking {
        LoginRepo.getCheckCode(SmsRequest("13800000002", 0))
        try {
            LoginRepo.loginSMS(LoginSmsRequest("13800000002", "000000"))
            fail("logged in with a wrong code")
        } catch (e: KtException) {
            assertEquals("验证码错误", e.message)
        }
    }
}
