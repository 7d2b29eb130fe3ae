/*
 * Connects the capture controls to the host. CaptureLayout events become calls on
 * cameraController, and the file paths that its callbacks return are posted to the UI thread and
 * shown for confirmation. While a result is shown, resultPath is set, which turns off
 * tap-to-focus. Confirm passes the path to listener as a photo or a video, and both confirm and
 * cancel clear the preview.
 */
package com.prirolix.bis.tuichat.component.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.prirolix.bis.chat.databinding.ChatInputCameraViewBinding

/**
 * 拍摄界面：预览区上的对焦框、切换镜头按钮与拍摄操作区
 *
 * The camera itself is driven by [cameraController], which the host supplies; this view routes
 * the touches and buttons to it and shows the result (photo or video) for confirmation.
 */
class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** What the host does with the camera device. */
    interface CameraController {
        /**
         * Takes the view coordinates of the tap that asked for focus.
         */
        fun focus(x: Float, y: Float)
        fun switchCamera()
        /**
         * Calls onTaken with the saved photo's path. The view posts the result itself, so the
         * callback may come from any thread.
         */
        fun takePicture(onTaken: (String) -> Unit)
        fun startRecord()
        /**
         * Calls onRecorded with the video's path once recording stops.
         */
        fun stopRecord(onRecorded: (String) -> Unit)
    }

    /** Results and navigation for the host. */
    interface Listener {
        fun onCaptureSuccess(path: String)
        fun onRecordSuccess(path: String)
        fun onClose()
        fun onSelectPhoto()
    }

    val binding: ChatInputCameraViewBinding =
        ChatInputCameraViewBinding.inflate(LayoutInflater.from(context), this, true)

    var cameraController: CameraController? = null
    var listener: Listener? = null

    private var resultPath: String? = null
    /**
     * Decides which listener method onConfirm calls with resultPath.
     */
    private var resultIsVideo = false

    init {
        binding.imageSwitch.setOnClickListener { cameraController?.switchCamera() }
        binding.captureLayout.listener = object : CaptureLayout.Listener {
            override fun takePictures() {
                cameraController?.takePicture { path ->
                    post { showResult(path, false) }
                }
            }

            override fun recordStart() {
                cameraController?.startRecord()
            }

            override fun recordEnd(durationMs: Long) {
                cameraController?.stopRecord { path ->
                    post { showResult(path, true) }
                }
            }

            override fun onBack() {
                listener?.onClose()
            }

            override fun onSelectImage() {
                listener?.onSelectPhoto()
            }

            override fun onCancel() {
                clearResult()
            }

            override fun onConfirm() {
                // There is nothing to confirm when no result is shown.
                val path = resultPath ?: return
                if (resultIsVideo) listener?.onRecordSuccess(path) else listener?.onCaptureSuccess(path)
                clearResult()
            }
        }
        // Starts in capture mode, with both previews hidden.
        clearResult()
    }

    private fun showResult(path: String, isVideo: Boolean) {
        resultPath = path
        resultIsVideo = isVideo
        // A video result plays in the VideoView; a photo is loaded from its file into the
        // ImageView.
        if (isVideo) {
            binding.videoPreview.visibility = VISIBLE
            binding.videoPreview.setVideoPath(path)
            binding.videoPreview.start()
        } else {
            binding.imagePhoto.visibility = VISIBLE
            binding.imagePhoto.setImageURI(android.net.Uri.fromFile(java.io.File(path)))
        }
        binding.captureLayout.startTypeBtnAnimator()
    }

    private fun clearResult() {
        resultPath = null
        binding.imagePhoto.visibility = GONE
        binding.imagePhoto.setImageDrawable(null)
        // Stops playback before hiding, so a previewed video doesn't keep playing.
        binding.videoPreview.stopPlayback()
        binding.videoPreview.visibility = GONE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && resultPath == null) {
            binding.focusView.showAt(event.x, event.y)
            cameraController?.focus(event.x, event.y)
        }
        // Always consumes touches, including those ignored while a result is shown.
        return true
    }
}
