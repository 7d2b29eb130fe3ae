/*
 * A LinearLayout with a width cap. It reads a maximum width in px from the max_width_style
 * attribute once, at construction. Each measure pass first sends the incoming width spec, together
 * with that value, through capWidth, then lets LinearLayout measure as usual. The height spec is
 * passed on unchanged.
 */
package com.prirolix.bis.timcommon.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.prirolix.bis.common.R

/**
 * 宽度不超过 maxWidth 属性的 LinearLayout
 */
class MaxWidthLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** 最大宽度（px），0 为不限 */
    var maxWidth: Int = context.obtainStyledAttributes(attrs, R.styleable.max_width_style).let {
        // A missing attribute yields 0.
        val value = it.getDimensionPixelSize(R.styleable.max_width_style_maxWidth, 0)
        // The TypedArray has to be recycled after the read. It cannot be used again once recycled.
        it.recycle()
        value
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A new maxWidth only takes effect at the next measure pass. The property setter does not
        // request a layout.
        super.onMeasure(capWidth(widthMeasureSpec, maxWidth), heightMeasureSpec)
    }
}
