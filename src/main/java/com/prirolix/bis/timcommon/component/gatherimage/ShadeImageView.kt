/*
 * An image view that clips its drawing to a rounded rectangle when a positive radius is set. The
 * path is rebuilt from the current size on each draw. A radius of 0 or less draws the image
 * unclipped.
 */
package com.prirolix.bis.timcommon.component.gatherimage

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆角图片：按半径裁剪，半径不小于边长一半时为圆形
 */
open class ShadeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var radius = 0
    private val path = Path()
    private val rect = RectF()

    /** 圆角半径（px） */
    fun setRadius(radius: Int) {
        this.radius = radius
        invalidate()
    }

    fun getRadius(): Int = radius

    override fun onDraw(canvas: Canvas) {
        if (radius <= 0) {
            super.onDraw(canvas)
            return
        }
        // The radius is clamped to half of each side. Example: radius 100 on an 80×60 view gives
        // min(100, 40, 30) = 30, which turns the short sides into semicircles; on a square view
        // the result is a circle.
        val r = minOf(radius.toFloat(), width / 2f, height / 2f)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, r, r, Path.Direction.CW)
        // The save and restore keep the clip confined to the image drawn by super.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
