/*
 * Drives the device camera through android.hardware.Camera inside a FrameLayout. It adds a
 * TextureView under the inflated layout for the preview. The host must forward onResume, onPause
 * and onDestroy: the camera opens on resume and the camera and recorder are freed on pause and
 * destroy. Capture-layout callbacks lead to takePicture, which writes a JPEG, or to startRecord
 * and stopRecord, which write an MP4 through MediaRecorder; both files go under cacheDir/camera.
 * state leaves STATE_PREVIEW once a result file exists and returns on cancel. resultPath holds
 * that file until confirm hands it to CameraListener or cancel deletes it.
 */
package com.prirolix.bis.common.media.component.camera.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.prirolix.bis.common.R
import com.prirolix.bis.common.databinding.LayoutCameraViewBinding
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.media.component.camera.listener.CameraListener
import com.prirolix.bis.common.media.component.camera.listener.CaptureListener
import com.prirolix.bis.common.media.component.camera.listener.TypeListener
import com.prirolix.lib.base.extension.formatDateString
import java.io.File
import java.util.Date

/**
 * 拍摄页：相机预览、拍照、录像，拍完预览并确认
 *
 * Uses the device camera through android.hardware.Camera: a tap takes a JPEG, a long press records
 * an MP4 with MediaRecorder. After a capture the result is shown with a confirm button; confirm hands
 * the file path to the CameraListener, the cancel button (or Back) drops it and returns to the
 * preview.
 */
@Suppress("DEPRECATION")
class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "CameraView"

        /** 录像最短时长（毫秒），更短的视为无效 */
        private const val MIN_RECORD_TIME = 1500L

        /** 相机打不开或录像启动失败时的提示 */
        private const val CAMERA_ERROR = "相机正被占用"

        /**
         * STATE_PREVIEW means the live preview is shown; the other two mean a photo or video
         * result is displayed.
         */
        private const val STATE_PREVIEW = 0
        private const val STATE_PICTURE = 1
        private const val STATE_VIDEO = 2
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this view, above the
     * TextureView added later at index 0.
     */
    private val binding = LayoutCameraViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val textureView = TextureView(context)

    private var camera: Camera? = null
    /**
     * Starts on the back camera; switchCamera toggles it, and the choice persists across pause so
     * onResume reopens the same side.
     */
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private var mediaRecorder: MediaRecorder? = null

    private var state = STATE_PREVIEW
    private var resultPath: String? = null
    /**
     * Set only while MediaRecorder is writing; resultPath takes over once a recording is kept.
     */
    private var recordingPath: String? = null

    private var cameraListener: CameraListener? = null
    private var errorListener: ((String) -> Unit)? = null
    private var closeListener: (() -> Unit)? = null
    private var selectPhotoListener: (() -> Unit)? = null

    /** 可用的拍摄方式，CameraActivity.BUTTON_STATE_* */
    var feature: Int = CameraActivity.BUTTON_STATE_BOTH
        set(value) {
            field = value
            // Each assignment is pushed straight to the capture layout, which decides which
            // gestures are allowed.
            binding.captureLayout.setButtonFeature(value)
        }

    /** 提示文字 */
    var tip: String = ""
        set(value) {
            field = value
            binding.textTips.text = value
        }

    /** 是否提供水印开关 */
    var enableWatermark: Boolean = true
        set(value) {
            field = value
            // Enabling the switch also turns the watermark on, and disabling it turns the
            // watermark off while hiding the switch.
            showWatermark = value
            binding.llWatermarkSwitch.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** 照片是否加水印（由水印开关切换） */
    var showWatermark: Boolean = true
        /**
         * Only the switch click and enableWatermark can change this; the setter keeps the overlay
         * visibility and the switch's selected state in step.
         */
        private set(value) {
            field = value
            binding.clWatermark.visibility = if (value) View.VISIBLE else View.GONE
            binding.ivWatermarkSwitch.isSelected = value
        }

    /** 录像码率 */
    var mediaQuality: Int = 1600 * 1000

    init {
        addView(textureView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        context.obtainStyledAttributes(attrs, R.styleable.CameraView).apply {
            // The maximum recording length comes from the XML attribute, 15000 ms by default; the
            // typed array is recycled after reading.
            binding.captureLayout.setDurationMax(getInteger(R.styleable.CameraView_duration_max, 15_000).toLong())
            recycle()
        }
        binding.ivLogo.setImageResource(R.drawable.common_ic_logo)
        // The watermark date is fixed when the view is built, not refreshed per capture.
        binding.tvWatermarkTime.text = Date(System.currentTimeMillis()).formatDateString("yyyy/MM/dd")
        binding.tvWatermark.setText(R.string.camera_watermark_switch)
        binding.textTips.setText(R.string.tap_tips)
        binding.closeButton.setOnClickListener { closeListener?.invoke() }
        binding.cancelButton.setOnClickListener { cancelResult() }
        binding.llWatermarkSwitch.setOnClickListener { showWatermark = !showWatermark }
        binding.captureLayout.setCaptureListener(object : CaptureListener {
            override fun takePictures() = takePicture()
            override fun recordStart() = startRecord()
            override fun recordEnd(time: Long) = stopRecord(time)
        })
        binding.captureLayout.typeListener = object : TypeListener {
            override fun cancel() = cancelResult()
            override fun confirm() = confirmResult()
        }
        binding.captureLayout.selectListener = { selectPhotoListener?.invoke() }
        binding.captureLayout.switchListener = { switchCamera() }
        // openCamera and the surface may become ready in either order; startPreview bails out
        // until both exist, so whichever comes second starts the preview.
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                startPreview()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
        showPreviewState()
    }

    fun setCameraListener(listener: CameraListener) {
        cameraListener = listener
    }

    fun setErrorListener(listener: (String) -> Unit) {
        errorListener = listener
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    fun setSelectPhotoListener(listener: () -> Unit) {
        selectPhotoListener = listener
    }

    /**
     * 返回键：有拍摄结果时放弃结果回到预览，否则关闭
     */
    fun handleOnBackPressed() {
        // With a result showing, Back discards it like the cancel button; only from the preview
        // does it close the page.
        if (state != STATE_PREVIEW) {
            cancelResult()
        } else {
            closeListener?.invoke()
        }
    }

    fun onResume() {
        openCamera()
    }

    /**
     * A recording in progress is abandoned and its partial file deleted. A shown photo or video
     * keeps its state and file, so on resume startPreview skips and the result stays on screen.
     */
    fun onPause() {
        if (mediaRecorder != null) {
            releaseRecorder()
            recordingPath?.let { File(it).delete() }
            recordingPath = null
        }
        binding.videoPreview.stopPlayback()
        releaseCamera()
    }

    /**
     * Unlike onPause, no files are deleted here.
     */
    fun onDestroy() {
        releaseRecorder()
        releaseCamera()
    }

    private fun openCamera() {
        // The guard keeps a second onResume from opening the camera twice.
        if (camera != null) return
        camera = try {
            // With no camera, or when open throws, camera stays null; takePicture and startRecord
            // then report CAMERA_ERROR.
            if (Camera.getNumberOfCameras() == 0) null else Camera.open(cameraId)
        } catch (e: RuntimeException) {
            Log.e(TAG, "open camera failed", e)
            null
        }
        // The preview is turned a fixed 90 degrees for portrait display.
        camera?.setDisplayOrientation(90)
        startPreview()
    }

    private fun startPreview() {
        val camera = camera ?: return
        val surface = textureView.surfaceTexture ?: return
        // No preview is started while a photo or video result is on screen.
        if (state != STATE_PREVIEW) return
        try {
            camera.setPreviewTexture(surface)
            camera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "start preview failed", e)
        }
    }

    /**
     * A failing stopPreview is only logged, so release still runs and camera is cleared.
     */
    private fun releaseCamera() {
        camera?.let {
            try {
                it.stopPreview()
            } catch (e: RuntimeException) {
                Log.e(TAG, "stop preview failed", e)
            }
            it.release()
        }
        camera = null
    }

    private fun switchCamera() {
        // With fewer than two cameras the switch does nothing.
        if (Camera.getNumberOfCameras() < 2) return
        cameraId = if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
        // The old camera must be released first, or openCamera's non-null guard would keep it.
        releaseCamera()
        openCamera()
    }

    private fun takePicture() {
        val camera = camera
        if (camera == null) {
            errorListener?.invoke(CAMERA_ERROR)
            return
        }
        // The JPEG is turned as the preview is, like the recording's orientation hint.
        camera.parameters = camera.parameters.apply {
            // Front captures are turned 270 degrees and back ones 90, matching the recorder's
            // orientation hint.
            setRotation(if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) 270 else 90)
        }
        // The JPEG callback writes the bytes, possibly none, to IMG_<millis>.jpg. If decoding
        // fails the image view keeps its old content, but the result screen still shows.
        camera.takePicture(null, null) { data, _ ->
            val file = newFile("IMG_", ".jpg")
            file.writeBytes(data ?: ByteArray(0))
            resultPath = file.absolutePath
            state = STATE_PICTURE
            BitmapFactory.decodeFile(file.absolutePath)?.let { binding.imagePhoto.setImageBitmap(it) }
            showResultState()
        }
    }

    private fun startRecord() {
        val camera = camera
        if (camera == null) {
            errorListener?.invoke(CAMERA_ERROR)
            return
        }
        val file = newFile("VID_", ".mp4")
        recordingPath = file.absolutePath
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            camera.unlock()
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // settings, then prepare and start.
            mediaRecorder = MediaRecorder().apply {
                setCamera(camera)
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // mediaQuality defaults to 1,600,000 bits per second.
                setVideoEncodingBitRate(mediaQuality)
                // The 720p frame size is applied only when the device has that profile; otherwise
                // the recorder's default size is used.
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
                    val profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P)
                    setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight)
                }
                setOrientationHint(if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) 270 else 90)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any setup failure frees the recorder, relocks the camera, removes the empty file and
            // reports CAMERA_ERROR.
            Log.e(TAG, "start record failed", e)
            releaseRecorder()
            file.delete()
            recordingPath = null
            errorListener?.invoke(CAMERA_ERROR)
        }
    }

    private fun stopRecord(time: Long) {
        // With no active recorder, for example after a failed start, the release of the button is
        // ignored.
        val recorder = mediaRecorder ?: return
        val path = recordingPath
        val stopped = try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as
            // happens after a very short press.
            recorder.stop()
            true
        } catch (e: RuntimeException) {
            Log.e(TAG, "stop record failed", e)
            false
        }
        releaseRecorder()
        recordingPath = null
        // A failed stop, a missing path or a press under 1500 ms drops the file and resets the
        // tip; state stays at preview.
        if (!stopped || path == null || time < MIN_RECORD_TIME) {
            path?.let { File(it).delete() }
            binding.textTips.setText(R.string.tap_tips)
            return
        }
        resultPath = path
        state = STATE_VIDEO
        // The kept video loops in the preview until confirm or cancel stops playback.
        binding.videoPreview.setVideoPath(path)
        binding.videoPreview.setOnPreparedListener { it.isLooping = true }
        binding.videoPreview.start()
        showResultState()
    }

    /**
     * reset before release returns the recorder to its idle state; lock afterwards hands the
     * camera back to this view.
     */
    private fun releaseRecorder() {
        mediaRecorder?.let {
            it.reset()
            it.release()
        }
        mediaRecorder = null
        try {
            camera?.lock()
        } catch (e: RuntimeException) {
            Log.e(TAG, "lock camera failed", e)
        }
    }

    /**
     * 确认：把结果交给调用方
     */
    private fun confirmResult() {
        // Without a result nothing happens. Confirming neither deletes the file nor resets state;
        // the file passes to the listener.
        val path = resultPath ?: return
        when (state) {
            STATE_PICTURE -> cameraListener?.onCaptureSuccess(path)
            STATE_VIDEO -> {
                binding.videoPreview.stopPlayback()
                cameraListener?.onRecordSuccess(path)
            }
        }
    }

    /**
     * 放弃结果：删除文件，回到预览
     */
    private fun cancelResult() {
        // The result file is deleted before returning to preview, so a discarded capture leaves
        // nothing in the cache.
        if (state == STATE_VIDEO) binding.videoPreview.stopPlayback()
        resultPath?.let { File(it).delete() }
        resultPath = null
        state = STATE_PREVIEW
        showPreviewState()
        // state is back to preview by now, so startPreview restarts the live feed.
        startPreview()
    }

    private fun showPreviewState() {
        binding.imagePhoto.visibility = View.GONE
        binding.videoPreview.visibility = View.GONE
        binding.cancelButton.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        binding.llTips.visibility = View.VISIBLE
        binding.textTips.visibility = View.VISIBLE
        // Resets the capture button to its idle look.
        binding.captureLayout.resetCaptureLayout()
    }

    private fun showResultState() {
        binding.imagePhoto.visibility = if (state == STATE_PICTURE) View.VISIBLE else View.GONE
        binding.videoPreview.visibility = if (state == STATE_VIDEO) View.VISIBLE else View.GONE
        binding.cancelButton.visibility = View.VISIBLE
        binding.closeButton.visibility = View.GONE
        binding.textTips.visibility = View.GONE
        // Switches the capture layout to its confirm and cancel controls.
        binding.captureLayout.showConfirm()
    }

    private fun newFile(prefix: String, suffix: String): File {
        // Creates cacheDir/camera if missing; names follow prefix, milliseconds, suffix, e.g.
        // VID_<millis>.mp4.
        val dir = File(context.cacheDir, "camera").apply { mkdirs() }
        return File(dir, prefix + System.currentTimeMillis() + suffix)
    }
}
