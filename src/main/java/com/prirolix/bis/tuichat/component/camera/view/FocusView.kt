/*
 * Focus indicator drawn as a stroked square outline. showAt moves it so its centre lands on a
 * point in parent coordinates, shows it, and hides it one second later; each call restarts that
 * one-second timer.
 */
package com.prirolix.bis.tuichat.component.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 对焦框：在点按的位置画一个方框，稍后自动隐藏
 */
class FocusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FF00CC00")
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** Centres the frame on (x, y) of the parent, shows it and hides it after a second. */
    fun showAt(x: Float, y: Float) {
        // Translation is relative to the laid-out position, so left and top are subtracted: with
        // left 0 and width 80, a tap at x 200 gives translationX 160.
        translationX = x - width / 2f - left
        translationY = y - height / 2f - top
        visibility = VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 1000)
    }

    private val hide = Runnable { visibility = INVISIBLE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the rectangle's edge, so an inset of half the stroke keeps it
        // inside the view.
        val inset = paint.strokeWidth / 2
        canvas.drawRect(inset, inset, width - inset, height - inset, paint)
    }
}
