/*
 * Tests the two feedback pages against the test server's MeRoutes state. One test sends feedback
 * with no user signed in and reads the toast and the stored text and contact. The other signs in,
 * attaches a picture through MeAppTest's pickPicture, and compares the uploaded bytes with the
 * file the server stored. Both wait for the page to finish before reading the newest feedback
 * entry.
 */
package com.prirolix.bis.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prirolix.stubs.server.CommonRoutes
import com.prirolix.stubs.server.MeRoutes
import com.prirolix.bis.me.MeAppTest
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

/** Feedback pages. */
class FeedbackTest : MeAppTest() {

    /**
     * A getter, so each read sees the server's current list; the MeState module is created empty
     * if missing.
     */
    private val feedback get() = server.state.module(MeRoutes.MeState::class.java) { MeRoutes.MeState() }.feedback

    @Test
    fun contactFeedbackBeforeLoginIsSent() {
        // No user signs in, so this covers the page reached before login.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val controller = openRoute<android.app.Activity>("/settings/contactFeedback")
        val inputs = compose.onAllNodes(hasSetTextAction())
        // The order of the text fields matters here: the first takes the content and the second
        // the contact info.
        inputs[0].performTextInput("无法发送图片")
        inputs[1].performTextInput("13900000000")
        compose.onNodeWithText("提交").performClick()
        waitUntil { controller.get().isFinishing }
        // The toast is read only after the page is finishing, so it is the one shown by the
        // successful submit.
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast())
        val sent = feedback.last()
        assertEquals("无法发送图片" to "13900000000", sent.content to sent.contactInfo)
    }

    @Test
    fun imageFeedbackSendsThePickedPicture() {
        signInNewUser()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val controller = openRoute<android.app.Activity>("/settings/imageFeedback")
        compose.onNode(hasSetTextAction()).performTextInput("按钮错位")
        // The image control has no text and is found by its content description.
        compose.onNodeWithContentDescription("pickImage").performClick()
        val picture = pickPicture()
        compose.onNodeWithText("提交").performClick()
        waitUntil { controller.get().isFinishing }
        val sent = feedback.last()
        assertEquals("按钮错位", sent.content)
        // The stored URL is the server's base URL + "/oss/file/" + id + "/…". For example,
        // "<base>/oss/file/abc/x.png" gives "abc". If no slash follows, the whole remainder is
        // taken as the id.
        val id = sent.feedbackImage.removePrefix(server.baseUrl + "/oss/file/").substringBefore('/')
        val files = server.state.module(CommonRoutes.State::class.java) { CommonRoutes.State() }.files
        // getValue throws if the upload was stored under another id, and assertArrayEquals then
        // compares every byte.
        assertArrayEquals(picture.readBytes(), files.getValue(id).bytes)
    }
}
