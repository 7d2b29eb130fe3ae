package com.prirolix.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.stubs.server.ReplacementServer
import com.tencent.imsdk.v2.V2TIMStandInState
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that run the app from its own start: the app's Application and manifest,
 * against one replacement server for the whole run (the app's addresses point at it).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: ReplacementServer = ReplacementServer().start().also {
            System.setProperty("app.baseUrl", it.baseUrl)
        }
    }

    val app get() = RuntimeEnvironment.getApplication()


    /** Stores the user as the app does after a login, so its requests carry the token. */
    fun signIn(user: com.prirolix.app.login.repo.response.LoginResp) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .navigation(com.prirolix.api.account.AccountService::class.java).saveUser(user.toUserInfo())
    }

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

    /** The next activity the app started, once it has started one. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    fun <T : Activity> Intent.isFor(type: Class<T>) = component?.className == type.name

    /**
     * ARouter keeps its state in statics that outlive the test's Application: clear them, so the
     * next test's start initialises it again from its own Application.
     */
    @After
    fun resetRouterAndIm() {
        for ((cls, field) in listOf(ARouter::class.java to "hasInit",
            Class.forName("com.alibaba.android.arouter.launcher._ARouter") to "hasInit",
            Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl") to "interceptorHasInit")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        V2TIMStandInState.getInstance().reset()
    }
}
