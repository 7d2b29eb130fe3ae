/*
 * A FrameLayout that clips its children to a rounded rectangle. The radii are set from XML at
 * construction, where each corner attribute falls back to corner_radius, or later through
 * setRadius. Both paths write into one eight-float array. On every draw, dispatchDraw turns that
 * array into a clip path sized to the current bounds. Only the drawing of the children is clipped,
 * because View.draw paints the background before dispatchDraw runs.
 */
package com.prirolix.bis.timcommon.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.prirolix.bis.common.R

/**
 * 圆角 FrameLayout：按 corner_radius 或四个角各自的半径裁剪子 View
 */
class RoundFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Holds the radii as x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. These fields are declared above init, so they already exist when
     * init calls setRadius.
     */
    private val radii = FloatArray(8)
    private val path = Path()
    private val rect = RectF()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout).apply {
            // When corner_radius is absent it becomes 0, so with no attributes every corner is
            // square. Example: corner_radius=8dp together with left_top_corner_radius=0 rounds
            // only the other three corners.
            val all = getDimension(R.styleable.RoundFrameLayout_corner_radius, 0f)
            val lt = getDimension(R.styleable.RoundFrameLayout_left_top_corner_radius, all)
            val rt = getDimension(R.styleable.RoundFrameLayout_right_top_corner_radius, all)
            val rb = getDimension(R.styleable.RoundFrameLayout_right_bottom_corner_radius, all)
            val lb = getDimension(R.styleable.RoundFrameLayout_left_bottom_corner_radius, all)
            recycle()
            setRadius(lt, rt, rb, lb)
        }
        setWillNotDraw(false)
    }

    /**
     * 设置四个角的半径（px）：左上、右上、右下、左下
     */
    fun setRadius(leftTop: Float, rightTop: Float, rightBottom: Float, leftBottom: Float) {
        // Each radius is written twice because every corner takes an x and a y radius. copyInto
        // fills the existing array, which is the one dispatchDraw reads.
        floatArrayOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom)
            .copyInto(radii)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The path is rebuilt from the current width and height on each draw, so the clip follows
        // size changes.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // Saving and restoring the canvas limits the clip to the children's drawing.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
