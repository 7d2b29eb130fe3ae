package com.prirolix.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.prirolix.api.account.AccountService
import com.prirolix.api.config.AppConfig
import com.prirolix.api.login.LoginService
import com.prirolix.app.login.repo.LoginRepo
import com.prirolix.app.login.repo.LoginSmsRequest
import com.prirolix.app.login.repo.SmsRequest
import com.prirolix.app.login.repo.response.LoginResp
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.ReplacementServer
import com.tencent.imsdk.v2.V2TIMStandInState
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Base of the tests that run the app from its own start: the app's Application and manifest,
 * against one replacement server for the whole run (the app's addresses point at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: ReplacementServer = ReplacementServer().start().also {
            System.setProperty("app.baseUrl", it.baseUrl)
            System.setProperty("app.webSocketUrl", it.webSocketUrl)
        }
        private val phones = AtomicInteger(0)

        /** A phone number no earlier test used. */
        fun newPhone(): String = "139" + (10_000_000 + phones.incrementAndGet()).toString().padStart(8, '0')
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper (and ARouter's pool hops back to it) until the condition holds. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /**
     * Waits for [text] in a dialog with a text field. While such a dialog shows on a 400dp-wide
     * screen, Compose keeps asking for frames and never idles on an auto-advancing clock (the cause
     * is not known): this stops the auto-advance for the rest of the test and steps the clock a few
     * frames at a time.
     */
    fun waitForTextDialog(text: String) {
        compose.mainClock.autoAdvance = false
        waitUntil {
            repeat(3) { shadowOf(Looper.getMainLooper()).idle(); compose.mainClock.advanceTimeByFrame() }
            compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * Once the app has started the gallery picker (the device edge), hands it back one picture
     * through the picker library's result listener ([picture], or a small file); returns the picture's file.
     */
    fun pickPicture(picture: File = File(app.cacheDir, "pic${System.nanoTime()}.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }): File {
        nextStarted()
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia.generateLocalMedia(picture.path, "image/png").apply { realPath = picture.path }))
        return picture
    }

    /** The next activity the app started, once it has started one. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    fun <T : Activity> Intent.isFor(type: Class<T>) = component?.className == type.name

    /** The screens this test opened, closed after it so that none outlives it. */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Creates and shows the activity that the app asked to start. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): ActivityController<T> {
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { opened += it; waitUntil { true } }
    }

    /** Navigates to a route as the app does, and shows the screen it started. */
    fun <T : Activity> openRoute(path: String, extras: android.os.Bundle? = null): ActivityController<T> {
        val postcard = router().build(path)
        extras?.let { postcard.with(it) }
        postcard.navigation()
        return open(nextStarted())
    }

    /**
     * A new user logged in through the app's own login repo and services, as after an SMS login:
     * the user is stored and the IM stand-in is logged in with the server's id and IM token.
     */
    fun signInNewUser(phone: String = newPhone()): LoginResp = runBlocking {
        startedWithConsent()
        LoginRepo.getCheckCode(SmsRequest(phone, 0))
        val user = LoginRepo.loginSMS(LoginSmsRequest(phone, server.state.smsCodes[phone to 0]!!))
        signIn(user)
        router().navigation(LoginService::class.java)!!.imLogin(user.wtId, user.imToken)
        user
    }

    /** The state after the splash's consent: agreed, and the libraries started (IM, push, toasts). */
    fun startedWithConsent() {
        AppConfig.setAgreeAppPrivacyProtocol(true)
        com.prirolix.lib.base.BaseApp.baseApp.initLib()
    }

    /** Stores the user as the app does after a login, so its requests carry the token. */
    fun signIn(user: LoginResp) {
        ARouter.getInstance().navigation(AccountService::class.java).saveUser(user.toUserInfo())
    }

    /**
     * ARouter keeps its state in statics that outlive the test's Application: clear them, so the
     * next test's start initialises it again from its own Application.
     */
    @After
    fun resetRouterAndIm() {
        opened.asReversed().forEach {
            runCatching { it.get().run { windowManager.removeViewImmediate(window.decorView) } }
            runCatching { it.pause().stop().destroy() }
        }
        // lets the closed screens' recomposers finish while this test's main looper still runs
        shadowOf(Looper.getMainLooper()).idle()
        runCatching { ARouter.getInstance().navigation(AccountService::class.java).clearUser() }
        for ((cls, field) in listOf(ARouter::class.java to "hasInit",
            Class.forName("com.alibaba.android.arouter.launcher._ARouter") to "hasInit",
            Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl") to "interceptorHasInit")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        V2TIMStandInState.getInstance().reset()
        // the gallery picker ignores a call within 600 ms of its last one, on a clock each test starts again
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        // Coil's default loader belongs to this test's Application
        coil.Coil.reset()
        // the MMKV stand-in keeps the Application it was initialised with, and its stores
        com.tencent.mmkv.MMKV::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        (com.tencent.mmkv.MMKV::class.java.getDeclaredField("instances").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
    }
}
