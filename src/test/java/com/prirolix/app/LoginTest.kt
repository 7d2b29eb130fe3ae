/*
 * Runs the login flows through the real screens under Robolectric, against the AppTest server
 * whose state holds users, issued SMS codes and web login keys. Tests type into Compose text
 * fields by index and click by visible text, then check the next started activity, the latest
 * toast, the server's stored data and, through assertLoggedIn, both the IM SDK login user and the
 * AccountService user. Where a flow hands over to a new screen, moveOn opens that screen alone.
 */
package com.prirolix.app

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import com.prirolix.api.account.AccountService
import com.prirolix.app.login.ui.password.PasswordForgotActivity
import com.prirolix.app.login.ui.password.SettingSuccessActivity
import com.prirolix.app.login.ui.phone.PhoneLoginActivity
import com.prirolix.bis.account.ui.info.FillAccountInfoActivity
import com.prirolix.bis.home.ui.boot.SplashActivity
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** The logins, the password reset and change, approving a web login. */
class LoginTest : AppTest() {

    /** The login screens come after the start's consent. */
    @Before
    fun started() = startedWithConsent()

    /** Types into the n-th text field of the shown screen. */
    private fun type(n: Int, text: String) = compose.onAllNodes(hasSetTextAction())[n].performTextInput(text)

    /** Clicks a text (wherever the small test screen puts it), past the app's double-click guards. */
    private fun click(text: String) {
        // The clock moves 2 s before every click, so clicks in a row, like 登录 before and after 同意,
        // stay 2 s apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
        // Lets recomposition and posted main-thread work settle before the next step reads the
        // screen.
        compose.waitForIdle()
    }

    private fun toast(): String? {
        // Any toast counts, including one from an earlier step, so the result is the latest text
        // at that moment.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** Asks for the SMS code of the phone typed in field 0 and types the code into field 1. */
    private fun enterSmsCode(phone: String, type: Int) {
        click("获取验证码")
        // The code is issued asynchronously; its key pairs the phone with the code type, 0 in the
        // SMS login tests and 1 for password reset and change.
        waitUntil { server.state.smsCodes[phone to type] != null }
        type(1, server.state.smsCodes[phone to type]!!)
    }

    /** The screen the app started from [from], shown alone: the one behind it goes away. */
    private fun moveOn(from: ActivityController<*>): Intent = nextStarted().also { from.pause().stop().destroy() }

    private fun assertLoggedIn(wtId: String) {
        assertEquals(wtId, V2TIMManager.getInstance().loginUser)
        assertEquals(wtId, router().navigation(AccountService::class.java).user?.wtId)
    }

    @Test
    fun smsLoginOfNewUserLogsIntoImAndAsksForProfile() {
        val phone = newPhone()
        openRoute<PhoneLoginActivity>("/login/PhoneLoginActivity")
        type(0, phone)
        enterSmsCode(phone, 0)
        click("登录")
        // Agreeing to the terms sits between two 登录 clicks; the same three steps recur in the
        // other login tests.
        click("同意")
        click("登录")
        // A user new to the server is sent on to fill in the profile, and the server has created
        // the account by then.
        assertTrue(nextStarted().isFor(FillAccountInfoActivity::class.java))
        assertLoggedIn(server.state.userByMobile(phone)!!.wtId)
    }

    @Test
    fun oneKeyLoginFromStartLogsInTheDevicesNumberAfterAgreement() {
        val phone = newPhone()
        // The one-key path takes this property as the device's number; the finally block clears it
        // for the other tests.
        System.setProperty("app.devicePhone", phone)
        try {
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            val login = open<PhoneLoginActivity>(nextStarted()).get()
            // The masked number must be shown exactly once, e.g. 13812345678 as 138****5678.
            shownView(login, phone.take(3) + "****" + phone.takeLast(4))
            val oneKey = shownView(login, "本机号码一键登录")
            // This screen is a View layout, so the button is clicked directly, while 同意 is a
            // Compose node.
            oneKey.performClick()
            click("同意")
            oneKey.performClick()
            assertTrue(nextStarted().isFor(FillAccountInfoActivity::class.java))
            assertLoggedIn(server.state.userByMobile(phone)!!.wtId)
        } finally {
            System.clearProperty("app.devicePhone")
        }
    }

    /** The one view of the screen's View layout that shows [text]. */
    private fun shownView(screen: Activity, text: String): View =
        ArrayList<View>().also { screen.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    @Test
    fun smsLoginRefusesEmptyPhoneAndWrongCode() {
        val phone = newPhone()
        openRoute<PhoneLoginActivity>("/login/PhoneLoginActivity")
        click("获取验证码")
        assertEquals("请输入正确的手机号", toast())
        type(0, phone)
        click("获取验证码")
        waitUntil { server.state.smsCodes[phone to 0] != null }
        type(1, "000000")
        click("登录")
        click("同意")
        click("登录")
        waitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // No activity started, so a wrong code keeps the user on the login screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun passwordLoginFromPhoneLoginGoesHome() {
        // infoStatus 1 is set where the test expects HomeActivity, in contrast with the new-user
        // test, which expects FillAccountInfoActivity.
        val user = server.state.newUser(newPhone()).apply { password = "secret1"; infoStatus = 1 }
        val login = openRoute<PhoneLoginActivity>("/login/PhoneLoginActivity")
        click("密码登录")
        open<Activity>(moveOn(login))
        type(0, user.mobile)
        type(1, "wrong12")
        click("登录")
        click("同意")
        click("登录")
        waitUntil { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }

        // Replacement, not typing, so the wrong password is not kept; the retry needs only 登录.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("secret1")
        click("登录")
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        assertEquals("登录成功", toast())
        assertLoggedIn(user.wtId)
    }

    @Test
    fun idLoginFromPhoneLoginGoesHome() {
        val user = server.state.newUser(newPhone()).apply { password = "secret1"; infoStatus = 1 }
        val login = openRoute<PhoneLoginActivity>("/login/PhoneLoginActivity")
        click("ID 登录")
        open<Activity>(moveOn(login))
        type(0, user.wtId)
        type(1, "secret1")
        click("登录")
        click("同意")
        click("登录")
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        assertLoggedIn(user.wtId)
    }

    @Test
    fun forgottenPasswordIsResetWithSmsCode() {
        val user = server.state.newUser(newPhone()).apply { password = "old123" }
        val login = openRoute<Activity>("/login/LoginPasswordActivity")
        click("忘记密码")
        val forgot = moveOn(login)
        assertTrue(forgot.isFor(PasswordForgotActivity::class.java))
        open<Activity>(forgot)
        type(0, user.mobile)
        // Type 1 is the reset code; the new password goes into field 2, after the phone and the
        // code.
        enterSmsCode(user.mobile, 1)
        type(2, "new1234")
        click("确认修改")
        val success = nextStarted()
        assertTrue(success.isFor(SettingSuccessActivity::class.java))
        // The server's user record itself now holds the new password.
        assertEquals("new1234", user.password)
        assertEquals("密码修改成功", toast())
        val page = open<SettingSuccessActivity>(success)
        click("返回")
        assertTrue(page.get().isFinishing)
    }

    @Test
    fun loggedInUserChangesPasswordFromSecuritySettings() {
        val login = signInNewUser()
        val security = openRoute<Activity>("/me/UserSecurityActivity")
        click("修改密码")
        open<Activity>(moveOn(security))
        // No phone is typed: the code goes to the signed-in user's mobile, so the code sits in
        // field 0 and the new password in field 1.
        click("获取验证码")
        waitUntil { server.state.smsCodes[login.mobile to 1] != null }
        type(0, server.state.smsCodes[login.mobile to 1]!!)
        type(1, "new1234")
        click("确认修改")
        assertTrue(nextStarted().isFor(SettingSuccessActivity::class.java))
        assertEquals("new1234", server.state.users[login.wtId]!!.password)
    }

    @Test
    fun webLoginIsApprovedByItsKey() {
        val user = signInNewUser()
        val key = server.state.newWebLoginKey()
        // The key reaches the screen as the loginKey extra; the server maps it to the approving
        // user's wtId.
        val page = openRoute<Activity>("/login/WebConfirmLoginActivity", bundleOf("loginKey" to key))
        click("确认登录")
        waitUntil { page.get().isFinishing }
        assertEquals(user.wtId, server.state.webLoginKeys[key])
        assertEquals("登录授权成功", ShadowToast.getTextOfLatestToast())
    }
}
