package com.prirolix.bis.common

import android.app.Activity
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.media.component.camera.view.CaptureButton
import com.prirolix.bis.common.ui.media.MediaDetailActivity
import com.prirolix.testing.AppTest
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSystemClock

/** Photos full screen; the camera screen and taking a photo. */
class MediaTest : AppTest() {

    /** A picture picked from the phone, as the image picker's preview passes it. */
    private fun photo(name: String) = File(app.cacheDir, "$name.png").also {
        ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it)
    }.absolutePath

    /** A post's photos open at the tapped one; a swipe shows the next; a tap closes the screen. */
    @Test
    fun photosSwipeAndTapCloses() {
        signInNewUser()
        val photos = arrayListOf<MediaInfo>(MediaInfo.Image(photo("a")), MediaInfo.Image(photo("b")))
        val screen = openRoute<MediaDetailActivity>("/common/mediaDetail",
            Bundle().apply { putInt("index", 0); putParcelableArrayList("mediaList", photos) })
        val pager = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        fun offset() = pager.fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange].value()
        assertEquals(0f, offset())
        pager.performTouchInput { swipeLeft() }
        compose.waitUntil(10_000) { offset() > 0f }
        // The tap counts once the photo has loaded; a second tap comes after the double-tap window.
        waitUntil(20_000) {
            pager.performTouchInput { click(center) }
            compose.mainClock.advanceTimeBy(1_000)
            screen.get().isFinishing
        }
    }

    /**
     * With a camera present, a tap takes the photo and confirm hands its file back as the
     * result Uri that the caller's launcher reads (GroupAvatarActivity's extras: photo only, no
     * watermark).
     */
    @Test
    fun capturedPhotoReachesTheCallersResult() {
        signInNewUser()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val screen = openRoute<CameraActivity>("/common/camera", Bundle().apply {
            putInt("camera_type", CameraActivity.BUTTON_STATE_ONLY_CAPTURE)
            putBoolean("enable_watermark", false)
        })
        val activity = screen.get()
        activity.findViewById<CaptureButton>(R.id.capture_btn).performClick()
        activity.findViewById<View>(R.id.confirm_btn).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val file = File(result.resultIntent.data!!.path!!)
        assertTrue(file.exists() && file.name.endsWith(".jpg"))
    }

    /**
     * The camera screen opens from its route with its close, shutter, switch and gallery
     * controls showing (no camera here); a picture picked through its gallery button is handed back
     * as the result Uri that the caller's launcher reads.
     */
    @Test
    fun cameraControlsShowAndGalleryPickReachesTheCallersResult() {
        signInNewUser()
        val activity = openRoute<CameraActivity>("/common/camera").get()
        for (id in listOf(R.id.close_button, R.id.capture_btn, R.id.switch_camera_btn, R.id.select_image_btn)) {
            val control = activity.findViewById<View>(id)
            assertTrue(control.isShown && control.width > 0 && control.height > 0)
        }
        // a tap comes after the picker's 600 ms guard, on a clock that starts near zero
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.select_image_btn).performClick()
        val picture = pickPicture()

        val result = shadowOf(activity)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(picture.path, result.resultIntent.data!!.path)
    }
}
