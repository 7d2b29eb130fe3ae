/*
 * Tests the favorites screen by first storing one favorite per user through the server's
 * /user/collection/add endpoint, then opening /me/CollectActivity and acting on the row.
 * userWithFavorite signs in, builds the JSON body and posts it with the user's bearer token. rows
 * reads the stored rows back from the server state for assertions. openFavorite waits for a
 * matching row, clicks the first one and returns the intent that click started. The image, file
 * and location tests then open that intent to check the next screen.
 */
package com.prirolix.bis.me

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import com.prirolix.bis.common.repo.FileRepo
import com.prirolix.bis.common.ui.map.MapNavigationActivity
import com.prirolix.bis.me.ui.collect.file.CollectFileActivity
import com.prirolix.bis.me.ui.collect.image.ImageVideoDetailActivity
import com.prirolix.bis.me.ui.collect.text.TextPageActivity
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.component.imagevideoscan.ImageVideoScanActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import com.prirolix.stubs.server.CommonRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import com.prirolix.bis.common.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** My favorites (each kind opened). */
class CollectTest : MeAppTest() {

    /** A signed-in user with one text message among the favorites, added through the server's path. */
    private fun userWithText(text: String, contentType: Int = 1): String =
        userWithFavorite { "{\"contentType\":$contentType,\"title\":\"$text\"}" }

    /** A signed-in user with one favorite (an AddCollectMessageReq body made once signed in), added through the server's path. */
    private fun userWithFavorite(json: () -> String): String {
        val user = signInNewUser()
        // json() is called only after sign-in; the image and file tests upload through FileRepo
        // inside it.
        val body = json()
        (URL(server.baseUrl + "/user/collection/add").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer " + user.token)
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            // Reading the response makes the connection send the request and wait for the reply;
            // HttpURLConnection throws here on an error status, which fails the test.
            inputStream.readBytes()
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        return user.wtId
    }

    /**
     * The rows stored for this wtId, or an empty list when the user has none; the module is
     * created on first use.
     */
    private fun rows(wtId: String) =
        server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }.collections[wtId].orEmpty()

    @Test
    fun pinThenDeleteFavorite() {
        val wtId = userWithText("记得买牛奶")
        openRoute<android.app.Activity>("/me/CollectActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("记得买牛奶", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("记得买牛奶", substring = true)[0].performTouchInput { longClick() }
        compose.onNodeWithText("置顶").performClick()
        // Pinning is confirmed both on the server, where the single row's topStatus turns 1, and
        // by the 置顶成功 toast; single() also fails if there is not exactly one row.
        waitUntil { rows(wtId).single()["topStatus"] == 1 && ShadowToast.getTextOfLatestToast() == "置顶成功" }

        compose.onAllNodesWithText("记得买牛奶", substring = true)[0].performTouchInput { longClick() }
        compose.onNodeWithText("删除").performClick()
        // The menu's 删除 opens a confirmation with its own 删除; the last node with that text is
        // taken as the confirming one.
        compose.onAllNodesWithText("删除").onLast().performClick()
        // Deletion is checked on the server: the user's list must become empty.
        waitUntil { rows(wtId).isEmpty() }
    }

    @Test
    fun openingTextFavoriteShowsTextPage() {
        userWithText("会议纪要")
        openRoute<android.app.Activity>("/me/CollectActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("会议纪要", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("会议纪要", substring = true)[0].performClick()
        assertTrue(nextStarted().isFor(TextPageActivity::class.java))
    }

    @Test
    fun openingLinkFavoriteShowsWebPage() {
        // The link is a page on the test server; only the started intent's url extra is compared
        // with it.
        val link = server.baseUrl + "/h5/userAgreement"
        userWithText(link, contentType = 7)
        openRoute<android.app.Activity>("/me/CollectActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText(link, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(link, substring = true)[0].performClick()
        val web = nextStarted()
        assertTrue(web.isFor(WebViewActivity::class.java))
        assertEquals(link, web.getStringExtra("url"))
    }

    /** A file on the file host, uploaded as the app uploads (FileRepo); its url. */
    private fun hostedFile(name: String, bytes: ByteArray): String {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // The upload runs to completion under runBlocking; a missing url fails the test at !!.
        return runBlocking { FileRepo.uploadImage(file.path).url!! }
    }

    private fun openFavorite(matcher: SemanticsMatcher): Intent {
        openRoute<android.app.Activity>("/me/CollectActivity")
        // Waits up to 10 seconds for the list to show a matching row, then clicks the first one.
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(matcher)[0].performClick()
        return nextStarted()
    }

    @Test
    fun openingImageFavoriteShowsItFullScreen() {
        userWithFavorite {
            // The uploaded bytes count from 0 to 63, and the returned url becomes
            // videoSnapshotUrl; imageId includes System.nanoTime, so each run's id differs.
            val url = hostedFile("cat.png", ByteArray(64) { it.toByte() })
            "{\"contentType\":2,\"videoSnapshotUrl\":\"$url\",\"imageId\":\"img${System.nanoTime()}\"}"
        }
        val detail = openFavorite(hasContentDescription("image"))
        assertTrue(detail.isFor(ImageVideoDetailActivity::class.java))
        open<android.app.Activity>(detail)
        // the preview's size changes as the picture loads in the background, so it is tapped through its click action
        compose.onAllNodes(hasContentDescription("image")).onLast().performSemanticsAction(SemanticsActions.OnClick)
        val scan = nextStarted()
        assertTrue(scan.isFor(ImageVideoScanActivity::class.java))
        // The full-screen viewer receives the favorite as an ImageMessageBean under
        // open_message_scan.
        assertTrue(scan.getSerializableExtra("open_message_scan") is ImageMessageBean)
    }

    @Test
    fun openingFileFavoriteDownloadsIt() {
        userWithFavorite {
            val url = hostedFile("周报.txt", "本周完成".toByteArray())
            "{\"contentType\":4,\"contentName\":\"周报.txt\",\"contentUrl\":\"$url\",\"fileId\":\"f${System.nanoTime()}\"}"
        }
        val page = openFavorite(hasText("周报.txt"))
        assertTrue(page.isFor(CollectFileActivity::class.java))
        open<android.app.Activity>(page)
        // The test counts the download as finished once 用其他应用打开 appears, within 10 seconds.
        compose.onNodeWithText("下载").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("用其他应用打开").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun openingLocationFavoriteShowsThePlace() {
        // Location permissions are granted before the map screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        userWithFavorite { "{\"contentType\":5,\"title\":\"西湖\",\"detail\":\"杭州市西湖区\",\"latitude\":\"30.25\",\"longitude\":\"120.15\"}" }
        val map = openFavorite(hasText("西湖"))
        assertTrue(map.isFor(MapNavigationActivity::class.java))
        open<android.app.Activity>(map)
        // The latitude and longitude strings from the favorite's JSON appear unchanged in the
        // label.
        compose.onNodeWithText("纬度 30.25，经度 120.15").assertExists()
    }
}
