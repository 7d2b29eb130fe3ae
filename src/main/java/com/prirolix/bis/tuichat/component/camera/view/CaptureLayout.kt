/*
 * Camera control bar that switches between two button sets: the capture state (capture button,
 * back, gallery, tip text) and the after-capture state (cancel and confirm only). Clicks go to one
 * Listener, which also serves as the capture button's listener, so assigning it wires both.
 * startTypeBtnAnimator moves to the after-capture state; cancel and confirm return to the capture
 * state before telling the listener, and construction starts in the capture state.
 */
package com.prirolix.bis.tuichat.component.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.prirolix.bis.chat.databinding.ChatCameraCaptureLayoutBinding

/**
 * 拍摄操作区：拍摄按钮、返回、相册，拍完后的取消与确定
 */
class CaptureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Extends the capture button's listener so one object receives both the capture events and
     * this bar's own button clicks.
     */
    interface Listener : CaptureButton.CaptureListener {
        fun onBack()
        fun onSelectImage()
        fun onCancel()
        fun onConfirm()
    }

    val binding: ChatCameraCaptureLayoutBinding =
        ChatCameraCaptureLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigning also hands the same object to the capture button, and assigning null detaches
     * both.
     */
    var listener: Listener? = null
        set(value) {
            field = value
            binding.captureBtn.captureListener = value
        }

    init {
        binding.backBtn.setOnClickListener { listener?.onBack() }
        binding.selectImageBtn.setOnClickListener { listener?.onSelectImage() }
        // The bar is reset before the listener runs, so the listener already sees the capture
        // buttons restored.
        binding.cancelBtn.setOnClickListener {
            resetCaptureLayout()
            listener?.onCancel()
        }
        binding.confirmBtn.setOnClickListener {
            resetCaptureLayout()
            listener?.onConfirm()
        }
        // Sets every visibility explicitly, so the layout XML's visibilities do not decide the
        // starting state.
        resetCaptureLayout()
    }

    fun setTip(tip: String) {
        binding.textTips.text = tip
    }

    /** 拍完后：只显示取消与确定 */
    fun startTypeBtnAnimator() {
        binding.captureBtn.visibility = View.GONE
        binding.backBtn.visibility = View.GONE
        binding.selectImageBtn.visibility = View.GONE
        binding.textTips.visibility = View.GONE
        binding.cancelBtn.visibility = View.VISIBLE
        binding.confirmBtn.visibility = View.VISIBLE
    }

    /** 回到拍摄状态 */
    fun resetCaptureLayout() {
        binding.captureBtn.visibility = View.VISIBLE
        binding.backBtn.visibility = View.VISIBLE
        binding.selectImageBtn.visibility = View.VISIBLE
        binding.textTips.visibility = View.VISIBLE
        binding.cancelBtn.visibility = View.GONE
        binding.confirmBtn.visibility = View.GONE
    }
}
