/*
 * Draws a horizontal slider of totalCount evenly spaced ticks, three text labels and a shadowed
 * circle, and turns touches into a tick index. Sizes, colors, the tick count and the labelled
 * middle tick come from XML attributes in init, with the field values as fallbacks. While a finger
 * is down the circle follows dragX. On release the x is rounded to the nearest tick and stored in
 * position, and the listener hears of it only when the index changed. setDefaultPosition sets the
 * tick from code and always reports it, so the listener must be registered first if that initial
 * value must be delivered.
 */
package com.prirolix.bis.me.compose

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.prirolix.bis.me.R
import kotlin.math.roundToInt

/**
 * 字体大小滑块：一条带 totalCount 个刻度的横线，首个刻度标小号 A，defaultPosition 刻度标“标准”，末个刻度标大号 A。
 * 拖动或点击后圆点停在最近的刻度上，并回调该刻度的位置。
 */
class FontSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 刻度变化回调 */
    interface OnChangeCallbackListener {
        fun onChangeListener(position: Int)
    }

    /**
     * At least 2 after init, which keeps step's divisor, totalCount - 1, above zero.
     */
    private var totalCount = 6
    private var lineColor = Color.GRAY
    private var lineWidth = dp(1f)
    private var circleColor = Color.WHITE
    private var circleRadius = dp(12f)
    private var textColor = Color.BLACK
    private var smallSize = sp(14f)
    private var standerSize = sp(16f)
    private var bigSize = sp(20f)
    /**
     * Tick that carries the 标准 label; init clamps it into 0..totalCount-1 after totalCount has
     * been read, so the clamp uses the XML count.
     */
    private var standerPosition = 1

    /**
     * Index of the tick the circle rests on; init, setDefaultPosition and a release each keep it
     * within 0..totalCount-1.
     */
    private var position = 1
    /** x of the circle while it is being dragged; null when it rests on a tick. */
    private var dragX: Float? = null
    private var listener: OnChangeCallbackListener? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FontSizeView).apply {
            totalCount = getInt(R.styleable.FontSizeView_totalCount, totalCount).coerceAtLeast(2)
            lineColor = getColor(R.styleable.FontSizeView_lineColor, lineColor)
            lineWidth = getDimension(R.styleable.FontSizeView_lineWidth, lineWidth)
            circleColor = getColor(R.styleable.FontSizeView_circleColorOne, circleColor)
            circleRadius = getDimension(R.styleable.FontSizeView_circleRadius, circleRadius)
            textColor = getColor(R.styleable.FontSizeView_textFontColor, textColor)
            smallSize = getDimension(R.styleable.FontSizeView_smallSize, smallSize)
            standerSize = getDimension(R.styleable.FontSizeView_standerSize, standerSize)
            bigSize = getDimension(R.styleable.FontSizeView_bigSize, bigSize)
            standerPosition = getInt(R.styleable.FontSizeView_defaultPosition, standerPosition)
                .coerceIn(0, totalCount - 1)
            recycle()
        }
        position = standerPosition
        // The circle's shadow needs a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun setChangeCallbackListener(listener: OnChangeCallbackListener) {
        this.listener = listener
    }

    /**
     * Moves the circle to the position and reports it, so the caller's preview follows.
     */
    fun setDefaultPosition(position: Int) {
        this.position = position.coerceIn(0, totalCount - 1)
        dragX = null
        invalidate()
        listener?.onChangeListener(this.position)
    }

    /**
     * The line ends are inset two radii inside the padding so the circle fits at either end.
     * Example: width 360, no padding and radius 12 give a line from 24 to 336; with 6 ticks, step
     * is 312 / 5 = 62.4 and xOf(2) is 148.8.
     */
    private val lineStart get() = paddingLeft + circleRadius * 2
    private val lineEnd get() = width - paddingRight - circleRadius * 2
    /**
     * The line sits at 65% of the height, leaving room above it for the labels.
     */
    private val lineY get() = height * 0.65f
    private val step get() = (lineEnd - lineStart) / (totalCount - 1)

    private fun xOf(index: Int) = lineStart + step * index

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        canvas.drawLine(lineStart, lineY, lineEnd, lineY, linePaint)
        val tick = circleRadius / 2
        for (i in 0 until totalCount) {
            canvas.drawLine(xOf(i), lineY - tick, xOf(i), lineY + tick, linePaint)
        }
        textPaint.color = textColor
        drawLabel(canvas, "A", 0, smallSize)
        drawLabel(canvas, "标准", standerPosition, standerSize)
        drawLabel(canvas, "A", totalCount - 1, bigSize)

        // Clamped so that a drag past either end pins the circle to that end of the line instead
        // of letting it run off.
        val cx = (dragX ?: xOf(position)).coerceIn(lineStart, lineEnd)
        circlePaint.color = circleColor
        circlePaint.setShadowLayer(circleRadius / 3, 0f, 0f, Color.GRAY)
        canvas.drawCircle(cx, lineY, circleRadius, circlePaint)
    }

    private fun drawLabel(canvas: Canvas, text: String, index: Int, size: Float) {
        textPaint.textSize = size
        // The baseline is two radii above the line, so the text ends above the circle's top edge.
        canvas.drawText(text, xOf(index), lineY - circleRadius * 2, textPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops the parent from intercepting the rest of the gesture, so a scrolling
                // container cannot take over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                dragX = event.x
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Finds the nearest tick by rounding. With lineStart 24 and step 62.4, a release
                // at x 170 gives 2.34, so tick 2; x 10 gives -0.22, which rounds to 0; any x past
                // the last tick is clamped to totalCount - 1. A cancel snaps to a tick the same
                // way.
                val index = ((event.x - lineStart) / step).roundToInt().coerceIn(0, totalCount - 1)
                dragX = null
                invalidate()
                if (index != position) {
                    position = index
                    listener?.onChangeListener(index)
                }
            }
        }
        // Returning true for every action keeps the later MOVE and UP events coming to this view.
        return true
    }

    /**
     * Called from property initializers, which run after the View constructor, so resources is
     * already available.
     */
    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
