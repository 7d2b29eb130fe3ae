/*
 * A round shutter button that turns touches into capture events. ACTION_DOWN posts the longPress
 * runnable. If the finger is still down when it fires, recording starts, and a second runnable
 * ends it after durationMax. An earlier release goes through performClick to request a picture.
 * The touch handler and both posted runnables share the pressed, recording and recordStartTime
 * fields.
 */
package com.prirolix.bis.common.media.component.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.prirolix.bis.common.media.component.camera.CameraActivity
import com.prirolix.bis.common.media.component.camera.listener.CaptureListener
import com.prirolix.lib.base.extension.px

/**
 * 拍摄按钮：轻触拍照，长按录像（松手结束，或到最长时长自动结束）
 *
 * The feature (CameraActivity.BUTTON_STATE_*) decides which of the two gestures is taken.
 */
class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** 按钮可用的操作 */
    var buttonFeature: Int = CameraActivity.BUTTON_STATE_BOTH

    /** 最长录制时长（毫秒） */
    var durationMax: Long = 15_000L

    /**
     * Receives recordStart, recordEnd and takePictures; each call is skipped while this is null.
     */
    var captureListener: CaptureListener? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var recording = false
    /**
     * Reset to 0 on each ACTION_DOWN and set when recording starts. A nonzero value at ACTION_UP
     * means this press already recorded, so no click follows, even after the timeout has ended the
     * recording.
     */
    private var recordStartTime = 0L
    private var pressed = false

    /**
     * Acts only if the finger is still down. With BUTTON_STATE_ONLY_CAPTURE it does nothing, so
     * recordStartTime stays 0 and the release becomes a click.
     */
    private val longPress = Runnable {
        if (pressed && buttonFeature != CameraActivity.BUTTON_STATE_ONLY_CAPTURE) {
            recording = true
            recordStartTime = SystemClock.uptimeMillis()
            captureListener?.recordStart()
            postDelayed(recordTimeout, durationMax)
            invalidate()
        }
    }

    private val recordTimeout = Runnable { stopRecord() }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = 80.px
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val outer = minOf(cx, cy)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#EEDDDDDD")
        canvas.drawCircle(cx, cy, outer, paint)
        paint.color = if (recording) Color.RED else Color.WHITE
        // The outer radius is the smaller half-dimension, so the circle fits a non-square view;
        // the inner disc is 0.75 of it when idle and 0.5 while recording.
        canvas.drawCircle(cx, cy, outer * if (recording) 0.5f else 0.75f, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                recordStartTime = 0L
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            }

            MotionEvent.ACTION_UP -> {
                pressed = false
                removeCallbacks(longPress)
                if (recording) {
                    stopRecord()
                } else if (recordStartTime == 0L) {
                    performClick()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                pressed = false
                removeCallbacks(longPress)
                if (recording) stopRecord()
            }
        }
        return true
    }

    /**
     * 轻触：仅录像模式下不拍照
     */
    override fun performClick(): Boolean {
        super.performClick()
        if (buttonFeature != CameraActivity.BUTTON_STATE_ONLY_RECORDER && !recording) {
            captureListener?.takePictures()
        }
        return true
    }

    private fun stopRecord() {
        if (!recording) return
        recording = false
        removeCallbacks(recordTimeout)
        // Reports elapsed uptime: a recording started at 1000 and stopped at 4200 gives 3200 ms;
        // when the timeout ends it, the value is about durationMax.
        captureListener?.recordEnd(SystemClock.uptimeMillis() - recordStartTime)
        invalidate()
    }
}
