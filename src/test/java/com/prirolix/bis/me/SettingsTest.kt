/*
 * Drives each settings screen by route for a freshly signed-in user, then checks the effect where
 * it is stored. That is the server's user config or blacklist, ConstUserConfig for the teen-mode
 * password, StoreManager for the font scale, or the account service and IM login for sign-out.
 * signedIn returns the wtId these checks look up. toggle clicks the one clickable sibling of a
 * label and fails unless exactly one exists. Screens started by a click are opened explicitly from
 * nextStarted before they are used.
 */
package com.prirolix.bis.me

import android.os.Looper
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import com.prirolix.bis.me.utils.ConstUserConfig
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import com.prirolix.api.account.AccountService
import com.prirolix.bis.me.ui.setting.delete.DeleteAccountSuccessActivity
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.AccountRoutes
import com.prirolix.testing.AppTest
import android.view.MotionEvent
import com.prirolix.bis.common.store.StoreManager
import com.prirolix.bis.home.ui.home.HomeActivity
import com.tencent.imsdk.v2.V2TIMManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** The settings screens reached from Me → 设置. */
class SettingsTest : MeAppTest() {

    /**
     * Two seconds of simulated time pass after sign-in, before any screen is opened.
     */
    private fun signedIn(): String = signInNewUser().wtId.also {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    /**
     * Asks the router for AccountService; !! fails the test if none is found.
     */
    private fun loggedIn() = router().navigation(AccountService::class.java)!!.isLogin()

    /** Clicks the switch that stands beside the label. */
    private fun toggle(label: String) =
        compose.onNodeWithText(label).onSiblings().filterToOne(hasClickAction()).performClick()

    @Test
    fun logoutClearsStoredUserAndIm() {
        signedIn()
        openRoute<android.app.Activity>("/me/UserSettingActivity")
        compose.onNodeWithText("退出登录").performClick()
        // Sign-out must clear both the account's login state and the IM login user.
        waitUntil { !loggedIn() && V2TIMManager.getInstance().loginUser.isNullOrEmpty() }
    }

    @Test
    fun clearAllChatHistoryConfirmsAndToasts() {
        signedIn()
        openRoute<android.app.Activity>("/me/GeneralSettingActivity")
        compose.onNodeWithText("清空所有聊天记录").performClick()
        compose.onNodeWithText("删除").performClick()
        waitUntil {
            // Each round idles the main looper for three seconds, so tasks posted with a delay run
            // before the toast is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            ShadowToast.getTextOfLatestToast() == "消息清除成功"
        }
    }

    @Test
    fun typingIndicatorSwitchIsSaved() {
        val wtId = signedIn()
        openRoute<android.app.Activity>("/me/GeneralSettingActivity")
        toggle("让对方知道我正在输入")
        // Only the key's presence is checked, not its value, so the test holds whichever way the
        // switch starts.
        waitUntil { server.state.users[wtId]!!.config.containsKey("inputStatus") }
    }

    @Test
    fun friendVerificationSwitchIsSaved() {
        val wtId = signedIn()
        openRoute<android.app.Activity>("/me/PrivacySettingActivity")
        toggle("加我为好友时需要验证")
        waitUntil { server.state.users[wtId]!!.config.containsKey("validStatus") }
    }

    @Test
    fun unblockFromBlacklist() {
        val wtId = signedIn()
        val other = server.state.newUser(newPhone()).apply { nickName = "黑名单用户" }
        // The other user is blacklisted directly in the server state, not through the app.
        AccountRoutes.blacklist(server.state, wtId).add(other.wtId)
        openRoute<android.app.Activity>("/me/PrivacySettingActivity")
        compose.onNodeWithText("已拉黑用户").performClick()
        open<android.app.Activity>(nextStarted())
        compose.waitUntil(10_000) { compose.onAllNodesWithText("黑名单用户").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("解除").performClick()
        waitUntil { AccountRoutes.blacklist(server.state, wtId).isEmpty() }
        // After the server list empties, the row must also leave the screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("黑名单用户").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun largerFontIsStoredAndHomeRestarts() {
        signedIn()
        val font = openRoute<android.app.Activity>("/me/FontSizeActivity").get()
        val slider = font.findViewById<android.view.View>(R.id.fsv_font_size)
        // A press and release at the slider's right edge (x = width − 1, y = 10) pick its far end;
        // the test then expects a scale above 1.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width - 1f, 10f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slider.width - 1f, 10f, 0))
        compose.onNodeWithText("保存").performClick()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        assertTrue(StoreManager.getFontSizeScale() > 1f)
    }

    @Test
    fun receiveMessagesSwitchIsSaved() {
        val wtId = signedIn()
        openRoute<android.app.Activity>("/me/NotifyActivity")
        toggle("接收消息通知")
        waitUntil { server.state.users[wtId]!!.config.containsKey("receiveStatus") }
    }

    @Test
    fun teenModePasswordTurnsModeOn() {
        val wtId = signedIn()
        openRoute<android.app.Activity>("/me/UnderageSettingActivity")
        compose.onNodeWithText("开启").performClick()
        open<android.app.Activity>(nextStarted())
        compose.onNode(hasSetTextAction()).performTextInput("1234")
        // The last 开启 node is taken as the button that confirms the typed password 1234.
        compose.onAllNodesWithText("开启").onLast().performClick()
        waitUntil { ConstUserConfig.getUserUnderagePassword(wtId) == "1234" }
        compose.waitUntil { compose.onAllNodesWithText("已开启青少年模式").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun teenModePasswordIsChangedThenTurnedOff() {
        val wtId = signedIn()
        // The password is set directly, so the screen opens with 修改密码 and 关闭 to use.
        ConstUserConfig.setUserUnderagePassword(wtId, "1234")
        openRoute<android.app.Activity>("/me/UnderageSettingActivity")
        compose.onNodeWithText("修改密码").performClick()
        open<android.app.Activity>(nextStarted())
        // The old password goes into the last text field; 下一步 then leads to the screen for the new
        // one.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("1234")
        compose.onNodeWithText("下一步").performClick()
        open<android.app.Activity>(nextStarted())
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("5678")
        compose.onNodeWithText("确定").performClick()
        waitUntil { ConstUserConfig.getUserUnderagePassword(wtId) == "5678" }

        // The first 关闭 is on the settings screen; once the password screen opens, its own 关闭 is
        // the last node with that text.
        compose.onAllNodesWithText("关闭").onFirst().performClick()
        open<android.app.Activity>(nextStarted())
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("5678")
        compose.onAllNodesWithText("关闭").onLast().performClick()
        // Turning the mode off clears the stored password.
        waitUntil { ConstUserConfig.getUserUnderagePassword(wtId) == "" }
        compose.waitUntil { compose.onAllNodesWithText("未开启青少年模式").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun deleteAccountAfterCountdownRemovesUserAndLogsOut() {
        val wtId = signedIn()
        openRoute<android.app.Activity>("/me/DeleteAccountActivity")
        // Idling the main looper for ten seconds lets any countdown posted within that time finish
        // before the statement is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The statement's first clickable sibling is clicked to accept it.
        compose.onNodeWithText("我确认已阅读并了解以上信息，且自愿放弃账号内全部数据、权益资产与服务")
            .onSiblings().filter(hasClickAction())[0].performClick()
        compose.onNodeWithText("我已明确，确定注销").performClick()
        val success = nextStarted()
        assertTrue(success.isFor(DeleteAccountSuccessActivity::class.java))
        // The server has already removed the user by the time the success screen is started.
        assertNull(server.state.users[wtId])
        open<DeleteAccountSuccessActivity>(success)
        compose.onNodeWithText("知道了").performClick()
        // 知道了 on the success screen must leave the account logged out.
        waitUntil { !loggedIn() }
    }
}
