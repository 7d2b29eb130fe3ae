/*
 * Horizontal row of reaction labels, rebuilt on each setReacts call and hidden whenever there are
 * no reactions.
 */
package com.prirolix.bis.timcommon.classicui.widget.message

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolix.lib.base.extension.px

/**
 * 消息下方的表情回应：每个回应一个 “表情 人数” 标签，没有回应时隐藏
 */
class ChatFlowReactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Hidden until setReacts receives a non-empty map.
        visibility = GONE
    }

    /**
     * 设置回应：表情 key 到回应人数
     */
    fun setReacts(reacts: Map<String, Int>) {
        // Clears the old labels, so each call replaces the set instead of appending to it.
        removeAllViews()
        reacts.forEach { (face, count) ->
            addView(TextView(context).apply {
                // The key is shown verbatim, followed by its count. Labels appear in the map's
                // iteration order.
                text = "$face $count"
                setPadding(6.px, 2.px, 6.px, 2.px)
            })
        }
        // An empty map leaves no children and hides the row.
        visibility = if (reacts.isEmpty()) GONE else VISIBLE
    }
}
