package com.prirolix.bis.me

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.bis.me.ui.edit.EditUserActivity
import com.prirolix.bis.me.ui.edit.name.MeNameChangeActivity
import com.prirolix.bis.me.ui.qr.MeQrCodeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** E2–E3: editing my profile and my QR card, from Me → 设置 → 编辑资料. */
class MeTabTest : MeAppTest() {

    private fun openEditPage(): String {
        val wtId = signInNewUser().wtId
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        openRoute<android.app.Activity>("/me/UserSettingActivity")
        compose.onNodeWithText("编辑资料").performClick()
        val edit = nextStarted()
        assertTrue(edit.isFor(EditUserActivity::class.java))
        open<EditUserActivity>(edit)
        return wtId
    }

    @Test
    fun editNicknameSavesOnServer() {
        val wtId = openEditPage()
        compose.onNodeWithText("昵称").performClick()
        val name = nextStarted()
        assertTrue(name.isFor(MeNameChangeActivity::class.java))
        open<MeNameChangeActivity>(name)
        compose.onNode(hasSetTextAction()).performTextReplacement("新名字")
        compose.onNodeWithText("保存").performClick()
        waitUntil { server.state.users[wtId]!!.nickName == "新名字" }
    }

    @Test
    fun qrRowOpensMyQrCard() {
        val wtId = openEditPage()
        compose.onNodeWithText("二维码名片").performClick()
        val qr = nextStarted()
        assertTrue(qr.isFor(MeQrCodeActivity::class.java))
        assertEquals(wtId, qr.getStringExtra("wtId"))
    }
}
