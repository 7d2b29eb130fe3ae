package com.prirolix.bis.me

import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.prirolix.bis.me.ui.collect.text.TextPageActivity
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

/** E4–E5: my favorites (text and link ones opened). */
class CollectTest : MeAppTest() {

    /** A signed-in user with one text message among the favorites, added through the server's path. */
    private fun userWithText(text: String, contentType: Int = 1): String {
        val user = signInNewUser()
        (URL(server.baseUrl + "/user/collection/add").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer " + user.token)
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("{\"contentType\":$contentType,\"title\":\"$text\"}".toByteArray()) }
            inputStream.readBytes()
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        return user.wtId
    }

    private fun rows(wtId: String) =
        server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }.collections[wtId].orEmpty()

    @Test
    fun pinThenDeleteFavorite() {
        val wtId = userWithText("记得买牛奶")
        openRoute<android.app.Activity>("/me/CollectActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("记得买牛奶", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("记得买牛奶", substring = true)[0].performTouchInput { longClick() }
        compose.onNodeWithText("置顶").performClick()
        waitUntil { rows(wtId).single()["topStatus"] == 1 && ShadowToast.getTextOfLatestToast() == "置顶成功" }

        compose.onAllNodesWithText("记得买牛奶", substring = true)[0].performTouchInput { longClick() }
        compose.onNodeWithText("删除").performClick()
        compose.onAllNodesWithText("删除").onLast().performClick()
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
        val link = server.baseUrl + "/h5/userAgreement"
        userWithText(link, contentType = 7)
        openRoute<android.app.Activity>("/me/CollectActivity")
        compose.waitUntil(10_000) { compose.onAllNodesWithText(link, substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(link, substring = true)[0].performClick()
        val web = nextStarted()
        assertTrue(web.isFor(WebViewActivity::class.java))
        assertEquals(link, web.getStringExtra("url"))
    }
}
