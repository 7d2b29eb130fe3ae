/*
 * Tells taps from long presses by timing. A down schedules longPress after 500 ms, and an up
 * before it runs counts as a photo. Once it runs, recording starts, and tick redraws every 50 ms
 * until release or the time limit. onDraw turns the time since the press into the progress arc.
 */
package com.prirolix.bis.tuichat.component.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 拍摄按钮：点按拍照，长按录像（松开结束，最长 [maxDuration] 毫秒），录像时外圈显示进度
 */
class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    interface CaptureListener {
        fun takePictures()
        fun recordStart()
        fun recordEnd(durationMs: Long)
    }

    var captureListener: CaptureListener? = null
    /**
     * In milliseconds, counted from when recording starts, not from the press.
     */
    var maxDuration: Long = 10_000

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pressTime = 0L
    private var recording = false
    /**
     * Stays true after a long press, so the up that follows an automatic stop isn't read as a tap.
     */
    private var longPressed = false
    private val longPress = Runnable {
        longPressed = true
        recording = true
        captureListener?.recordStart()
        tick()
    }

    private fun tick() {
        if (!recording) return
        invalidate()
        // pressTime lies half a second before recording started, hence the added delay. With 10000
        // ms, the limit falls 10500 ms after the press.
        if (System.currentTimeMillis() - pressTime >= maxDuration + LONG_PRESS_MS) {
            stopRecord()
        } else {
            postDelayed({ tick() }, 50)
        }
    }

    private fun stopRecord() {
        if (!recording) return
        recording = false
        // Reports recording time only; for example, a release 3500 ms after the press gives 3000.
        captureListener?.recordEnd(System.currentTimeMillis() - pressTime - LONG_PRESS_MS)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                longPressed = false
                postDelayed(longPress, LONG_PRESS_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Cancels a long press that hasn't fired yet, so a quick tap never starts
                // recording.
                removeCallbacks(longPress)
                if (recording) {
                    stopRecord()
                } else if (event.action == MotionEvent.ACTION_UP && !longPressed) {
                    captureListener?.takePictures()
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy)
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#EEDDDDDD")
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = Color.WHITE
        // The inner disc shrinks to half the radius while recording.
        canvas.drawCircle(cx, cy, radius * if (recording) 0.5f else 0.75f, paint)
        if (recording) {
            val elapsed = System.currentTimeMillis() - pressTime - LONG_PRESS_MS
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = radius * 0.1f
            paint.color = Color.parseColor("#FF4469FF")
            // Insets by half the stroke so the ring stays inside the view. The arc starts at the
            // top and covers elapsed over maxDuration; for example, 2500 of 10000 ms sweeps 90
            // degrees.
            val inset = paint.strokeWidth / 2
            canvas.drawArc(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset,
                -90f, 360f * elapsed.coerceIn(0, maxDuration) / maxDuration, false, paint)
        }
    }

    companion object {
        private const val LONG_PRESS_MS = 500L
    }
}
