/*
 * FrameLayout whose width is capped at the maxWidth read from its attributes. onMeasure passes the
 * width spec through capWidth before normal measuring, so children are laid out within the cap.
 */
package com.prirolix.bis.timcommon.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.prirolix.bis.common.R

/**
 * 宽度不超过 maxWidth 属性的 FrameLayout（消息气泡等）
 */
class MaxWidthFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** 最大宽度（px），0 为不限 */
    var maxWidth: Int = context.obtainStyledAttributes(attrs, R.styleable.max_width_style).let {
        // Falls back to 0 when the attribute is absent, which means no cap.
        val value = it.getDimensionPixelSize(R.styleable.max_width_style_maxWidth, 0)
        // The TypedArray is recycled once the value has been read.
        it.recycle()
        value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the width spec is changed; height measuring is untouched.
        super.onMeasure(capWidth(widthMeasureSpec, maxWidth), heightMeasureSpec)
    }
}

/**
 * 把宽度约束收紧到 maxWidth 以内
 */
internal fun capWidth(widthMeasureSpec: Int, maxWidth: Int): Int {
    // A zero or negative maxWidth returns the spec unchanged.
    if (maxWidth <= 0) return widthMeasureSpec
    val size = View.MeasureSpec.getSize(widthMeasureSpec)
    return when (View.MeasureSpec.getMode(widthMeasureSpec)) {
        // With no parent limit, the view gets at most maxWidth: UNSPECIFIED with maxWidth 600
        // becomes AT_MOST 600. Otherwise the mode is kept and the size reduced: EXACTLY 800
        // becomes EXACTLY 600, and AT_MOST 400 stays AT_MOST 400.
        View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        else -> View.MeasureSpec.makeMeasureSpec(minOf(size, maxWidth), View.MeasureSpec.getMode(widthMeasureSpec))
    }
}
