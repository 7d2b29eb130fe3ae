/*
 * Draws a fixed-size square outline to mark a focus point; it always measures as size by size,
 * ignoring the parent's specs.
 */
package com.prirolix.bis.common.media.component.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.prirolix.lib.base.extension.px

/**
 * 对焦框：一个绿色方框，点按预览处显示
 */
class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val size = 60.px

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#EE16AE16")
        strokeWidth = 2.px.toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke straddles its path, so insetting by half its width keeps the whole line inside
        // the view; a 4-pixel stroke gives an inset of 2.
        val inset = paint.strokeWidth / 2
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
