package com.prirolix.bis.home

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirolix.app.login.ui.web.WebConfirmLoginActivity
import com.prirolix.bis.account.ui.friend.UserCardFriendActivity
import com.prirolix.bis.chat.ui.setting.group.req.GroupRequestActivity
import com.prirolix.bis.home.ui.scan.QrCodeViewModel
import com.prirolix.testing.AppTest
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * H3: a QR code picked from the gallery opens what the server says it is. The scanner screen binds
 * the camera as it is drawn and the picker is the gallery app, both device parts: the test hands
 * the picked file to the scanner's view model, as the picker's result does.
 */
class QrScanTest : AppTest() {

    /** A PNG file holding the text as a QR code. */
    private fun qrPng(text: String): String {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) {
            bitmap.setPixel(x, y, if (matrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
        }
        val file = File.createTempFile("qrcode", ".png", app.cacheDir)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun galleryQrCodeOpensUserCardGroupOrWebLogin() {
        signInNewUser()
        val other = server.state.newUser(newPhone())
        val group = server.state.createGroup(other.wtId, "登山群", "", listOf())
        val key = server.state.newWebLoginKey()
        val vm = QrCodeViewModel(app)

        vm.queryFileQrValue(qrPng("user:" + other.wtId))
        val card = nextStarted()
        assertTrue(card.isFor(UserCardFriendActivity::class.java))
        assertEquals(other.wtId, card.getStringExtra("wtId"))

        vm.queryFileQrValue(qrPng("group:" + group.id))
        val request = nextStarted()
        assertTrue(request.isFor(GroupRequestActivity::class.java))
        assertEquals(group.id, request.getStringExtra("id"))

        vm.queryFileQrValue(qrPng(key))
        val web = nextStarted()
        assertTrue(web.isFor(WebConfirmLoginActivity::class.java))
        assertEquals(key, web.getStringExtra("loginKey"))
    }
}
