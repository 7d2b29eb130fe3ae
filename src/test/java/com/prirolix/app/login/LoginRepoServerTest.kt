package com.prirolix.app.login

import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.LoginSmsRequest
import com.prirolix.app.login.repo.SmsRequest
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.http.kt.ILog
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.stubs.server.ReplacementServer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * LoginRepo against the replacement server: an issued SMS code logs in and gives a token that
 * later calls accept; a wrong code is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginRepoServerTest {
    companion object {
        /** One server for the class: the app's Url objects read the base URL once. */
        private val server = ReplacementServer().start()
        private var token = ""
    }

    @Before
    fun setUp() {
        System.setProperty("app.baseUrl", server.baseUrl)
        BaseApp.init(RuntimeEnvironment.getApplication())
        val client = HttpClient.Builder().setOkHttpBuildr(OkHttpClient.Builder())
            .addInterceptor(Interceptor {
                it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer  $token").build())
            }).build()
        KtHttpClient.init(client, client, object : ILog {
            override fun d(tag: String, msg: String) {}
        })
    }

    @Test
    fun smsLoginGivesATokenThatLaterCallsAccept() = runBlocking {
        LoginRepo.getCheckCode(SmsRequest("13800000001", 0))
        val code = server.state.smsCodes["13800000001" to 0]!!
        val user = LoginRepo.loginSMS(LoginSmsRequest("13800000001", code))
        assertEquals("13800000001", user.mobile)
        assertTrue(user.token.isNotEmpty())

        token = user.token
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
