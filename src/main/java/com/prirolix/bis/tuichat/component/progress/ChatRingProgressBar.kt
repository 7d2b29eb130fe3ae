/*
 * Ring progress indicator for message transfers: a full background ring in ringColor, plus a
 * progress arc in progressColor that starts at the top and sweeps clockwise for a value clamped to
 * 0..100.
 */
package com.prirolix.bis.tuichat.component.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 圆环进度条（消息里图片、视频、文件的上传下载进度），进度 0..100
 */
class ChatRingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    var ringWidth: Float = 3 * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }
    var ringColor: Int = Color.parseColor("#66FFFFFF")
    var progressColor: Int = Color.WHITE

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val rect = RectF()

    /** Values outside 0..100 are clamped. */
    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = ringWidth / 2
        // The stroke is centred on the rect's edge, so the rect is inset by half the ring width
        // plus padding to keep the ring inside the view.
        rect.set(half + paddingLeft, half + paddingTop, width - half - paddingRight, height - half - paddingBottom)
        paint.strokeWidth = ringWidth
        paint.color = ringColor
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = progressColor
        // -90 degrees is the top; progress 25 sweeps 90 degrees, ending at the right-hand side.
        canvas.drawArc(rect, -90f, 360f * progress / 100, false, paint)
    }
}
