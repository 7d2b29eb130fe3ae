/*
 * A text view that paints a filled rounded rectangle behind its own text on every draw. The corner
 * radius is half the height, so the fill is a circle when width equals height and a pill when the
 * view is wider. The fill color comes from paint_color or from setPaintColor.
 */
package com.prirolix.bis.timcommon.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.prirolix.bis.common.R

/**
 * 未读数角标：红底白字，一位数为圆，多位数为胶囊
 */
class UnreadCountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UnreadCountTextView).apply {
            paint.color = getColor(R.styleable.UnreadCountTextView_paint_color, Color.parseColor("#FFFA5151"))
            recycle()
        }
        setTextColor(Color.WHITE)
        // Centers the count inside the fill.
        gravity = Gravity.CENTER
    }

    /** 设置角标底色 */
    fun setPaintColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Example: a 20×20 view gives radius 10 and a circle. A 40×20 view gives a pill with
        // semicircular ends.
        val radius = height / 2f
        canvas.drawRoundRect(rect, radius, radius, paint)
        // This call comes after the fill, so the text is drawn on top of it.
        super.onDraw(canvas)
    }
}
