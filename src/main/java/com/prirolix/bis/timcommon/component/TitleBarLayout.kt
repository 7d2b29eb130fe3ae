package com.prirolix.bis.timcommon.component

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.prirolix.bis.common.R
import com.prirolix.lib.base.extension.px

/**
 * 标题栏：左侧返回按钮（title_bar_can_return）、居中标题（title_bar_middle_title）
 */
open class TitleBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** 返回按钮，默认关闭所在页面 */
    val leftIcon: ImageView = ImageView(context).apply {
        setImageResource(R.drawable.common_title_back)
        // The default click finishes the host only when the context is itself an Activity. With
        // any other context the cast yields null and the click does nothing.
        setOnClickListener { (context as? Activity)?.finish() }
    }

    /** 标题 */
    val middleTitle: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        maxLines = 1
    }

    /**
     * leftIcon and middleTitle are declared above this block, so both exist before they are added.
     */
    init {
        addView(leftIcon, LayoutParams(44.px, 44.px, Gravity.START or Gravity.CENTER_VERTICAL))
        // The title is centered in the full bar rather than in the space beside the icon, so it
        // stays put whether or not the icon is visible.
        addView(middleTitle, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout).apply {
            // Defaults to true, so the back icon shows when the attribute is absent.
            val canReturn = getBoolean(R.styleable.TitleBarLayout_title_bar_can_return, true)
            leftIcon.visibility = if (canReturn) VISIBLE else GONE
            // getString returns null for an absent attribute, and the title then starts out empty.
            middleTitle.text = getString(R.styleable.TitleBarLayout_title_bar_middle_title) ?: ""
            recycle()
        }
    }

    fun setTitle(title: CharSequence?) {
        // Passing null clears the text instead of keeping the previous title.
        middleTitle.text = title ?: ""
    }

    /** 替换返回按钮的点击 */
    fun setOnLeftClickListener(listener: OnClickListener) {
        // Replaces the finish-on-click listener entirely. The default behavior is not chained.
        leftIcon.setOnClickListener(listener)
    }
}
