/*
 * Bar of camera controls that switches between two states: a shooting state (capture, album and
 * switch-lens buttons) and a confirm state showing only the confirm button. Capture settings and
 * the capture listener go straight to the inner CaptureButton. The three image buttons call the
 * listener properties, which are read at click time and may be set after construction.
 */
package com.prirolix.bis.common.media.component.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.prirolix.bis.common.R
import com.prirolix.bis.common.databinding.LayoutCameraCaptureBinding
import com.prirolix.bis.common.media.component.camera.listener.CaptureListener
import com.prirolix.bis.common.media.component.camera.listener.TypeListener

/**
 * 拍摄操作栏：拍摄按钮、相册、切换镜头；拍摄后换成确认按钮
 */
class CaptureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = LayoutCameraCaptureBinding.inflate(LayoutInflater.from(context), this, true)

    var typeListener: TypeListener? = null

    /** 相册按钮 */
    var selectListener: (() -> Unit)? = null

    /** 切换镜头按钮 */
    var switchListener: (() -> Unit)? = null

    init {
        binding.confirmBtn.setImageResource(R.drawable.ic_camera_commit_btn)
        binding.selectImageBtn.setImageResource(R.drawable.ic_camera_select_image)
        binding.switchCameraBtn.setImageResource(R.drawable.ic_camera_switchcamera)
        binding.confirmBtn.setOnClickListener { typeListener?.confirm() }
        binding.selectImageBtn.setOnClickListener { selectListener?.invoke() }
        binding.switchCameraBtn.setOnClickListener { switchListener?.invoke() }
        // Starts in the shooting state, with the confirm button gone.
        resetCaptureLayout()
    }

    /**
     * Stored only on the button, so the button's own null check decides whether capture events go
     * anywhere.
     */
    fun setCaptureListener(listener: CaptureListener) {
        binding.captureBtn.captureListener = listener
    }

    /**
     * @param state CameraActivity.BUTTON_STATE_*
     */
    fun setButtonFeature(state: Int) {
        binding.captureBtn.buttonFeature = state
    }

    fun setDurationMax(duration: Long) {
        binding.captureBtn.durationMax = duration
    }

    /**
     * 拍摄完成：只显示确认按钮
     */
    fun showConfirm() {
        binding.captureBtn.visibility = View.GONE
        binding.selectImageBtn.visibility = View.GONE
        binding.switchCameraBtn.visibility = View.GONE
        binding.confirmBtn.visibility = View.VISIBLE
    }

    /**
     * 回到拍摄状态
     */
    fun resetCaptureLayout() {
        binding.captureBtn.visibility = View.VISIBLE
        binding.selectImageBtn.visibility = View.VISIBLE
        binding.switchCameraBtn.visibility = View.VISIBLE
        binding.confirmBtn.visibility = View.GONE
    }
}
