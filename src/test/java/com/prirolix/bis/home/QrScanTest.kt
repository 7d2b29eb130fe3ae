package com.prirolix.bis.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirolix.app.login.ui.web.WebConfirmLoginActivity
import com.prirolix.bis.account.ui.friend.UserCardFriendActivity
import com.prirolix.bis.chat.ui.setting.group.req.GroupRequestActivity
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.bis.home.ui.scan.QrCodeScannerActivity
import com.prirolix.testing.AppTest
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/**
 * From Home, Messages '+' → 扫一扫 opens the scanner; its 相册 button picks a QR picture,
 * which opens what the server says it is: a stranger's card, a group request or the web login.
 */
class QrScanTest : AppTest() {

    /** A PNG file holding the text as a QR code. */
    private fun qrPng(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) {
            bitmap.setPixel(x, y, if (matrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
        }
        val file = File.createTempFile("qrcode", ".png", app.cacheDir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Messages '+' → 扫一扫 → 相册 → the picture of [text]; returns the screen the scan started. */
    private fun scan(text: String): Intent {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // the '+' is the first clickable image of Home's Messages tab
        compose.onAllNodes(hasContentDescription("") and hasClickAction()).onFirst().performClick()
        waitUntil { shown("扫一扫") }
        compose.onNodeWithText("扫一扫").performClick()
        val scanner = open<QrCodeScannerActivity>(nextStarted()).get()
        waitUntil { shown("相册") }
        // the scanners of earlier scans have finished but stay on the test's screen: the new one is last
        compose.onAllNodesWithText("相册").onLast().performClick()
        pickPicture(qrPng(text))
        val started = nextStarted()
        waitUntil { scanner.isFinishing }
        return started
    }

    @Test
    fun galleryQrCodeOpensUserCardGroupOrWebLogin() {
        signInNewUser()
        val other = server.state.newUser(newPhone()).apply { nickName = "小明" }
        val group = server.state.createGroup(other.wtId, "登山群", "", listOf())
        val key = server.state.newWebLoginKey()
        openRoute<HomeActivity>("/home/HomeActivity")

        val card = scan("user:" + other.wtId)
        assertTrue(card.isFor(UserCardFriendActivity::class.java))
        open<Activity>(card)
        waitUntil { shown("小明") && shown("ID：" + other.wtId) && shown("添加好友") }

        val request = scan("group:" + group.id)
        assertTrue(request.isFor(GroupRequestActivity::class.java))
        assertEquals(group.id, request.getStringExtra("id"))

        val web = scan(key)
        assertTrue(web.isFor(WebConfirmLoginActivity::class.java))
        assertEquals(key, web.getStringExtra("loginKey"))
    }
}
