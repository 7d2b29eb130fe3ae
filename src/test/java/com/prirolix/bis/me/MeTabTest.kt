package com.prirolix.bis.me

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import coil.Coil
import coil.memory.MemoryCache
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

/** The Me tab's banner; editing my profile and my QR card, from Me → 设置 → 编辑资料. */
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

    /** The Me tab's banner shows its picture, loaded from the server. */
    @Test
    fun meTabBannerLoadsItsImage() {
        signInNewUser()
        openRoute<android.app.Activity>("/home/HomeActivity")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onNode(isSelectable() and hasText("我")).performClick()
        val loaded = Coil.imageLoader(app).memoryCache!!
        // the banner's image starts loading on a Compose frame: let Compose settle in each round;
        // a body that is no picture would decode here as a 100×100 blank
        waitUntil {
            compose.onAllNodes(hasContentDescription("会员中心")).fetchSemanticsNodes().isNotEmpty() &&
                loaded[MemoryCache.Key(server.baseUrl + "/banner/vip.png")]?.bitmap?.run { width == 3 * height } == true
        }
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
