/*
 * Rebuilds its rows from the given replies each time setReplies is called, with one TextView per
 * reply.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.reply

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.util.ChatMessageParser

/**
 * 消息回复详情：每条回复一行“发送者：内容”
 */
class ReplyDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setReplies(replies: List<TUIMessageBean>) {
        // Clears earlier rows first; an empty list leaves the view empty.
        removeAllViews()
        // The sender is the display name when it isn't blank, else the name from the message
        // parser, else the raw sender.
        replies.forEach { reply ->
            val sender = reply.userDisplayName?.takeIf { it.isNotBlank() }
                ?: ChatMessageParser.getSenderNameString(reply.v2TIMMessage)
                ?: reply.sender
            val line = TextView(context).apply {
                text = "$sender：${reply.onGetDisplayString() ?: ""}"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // 8 dp converted to pixels, then halved for top and bottom. At density 2 that
                // gives 16 px left and right and 8 px top and bottom.
                val padding = (8 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            addView(line, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
