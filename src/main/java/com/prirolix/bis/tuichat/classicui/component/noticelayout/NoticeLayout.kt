/*
 * Builds a one-row notice bar in code, with a truncating content text that takes the spare width
 * and an action text sized to its content on the right. The bar starts hidden. setNotice fills
 * both texts and shows the bar only for non-empty content or when alwaysShow is set.
 * setOnNoticeClickListener makes the whole bar clickable, or clears that when given null.
 */
package com.prirolix.bis.tuichat.classicui.component.noticelayout

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 聊天页顶部的通知条：左侧为通知内容，右侧为操作文字（如“点击处理”），无内容时隐藏
 */
class NoticeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val content: TextView = TextView(context)
    val contentExtra: TextView = TextView(context)

    /** Keeps the bar visible even with empty content. */
    var alwaysShow = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Twelve density-independent pixels, so at density 2.0 this gives 24 px of horizontal and
        // 12 px of vertical padding.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setBackgroundColor(Color.parseColor("#FFF7E6"))
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        content.maxLines = 1
        content.ellipsize = TextUtils.TruncateAt.END
        contentExtra.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentExtra.setTextColor(Color.parseColor("#FF4469FF"))
        addView(content, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(contentExtra, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun setNotice(text: CharSequence?, extra: CharSequence? = null) {
        content.text = text ?: ""
        contentExtra.text = extra ?: ""
        // Extra text alone does not show the bar, and a change to alwaysShow takes effect only on
        // the next call.
        visibility = if (alwaysShow || !text.isNullOrEmpty()) VISIBLE else GONE
    }

    fun setOnNoticeClickListener(listener: (() -> Unit)?) {
        setOnClickListener(if (listener == null) null else OnClickListener { listener() })
    }
}
