/*
 * Shows one quoted message above the input and keeps it in previewMessage until it is cleared.
 * showPreview stores the bean, writes the sender and abstract into one line and shows the bar.
 * hidePreview undoes all three, and the close button runs hidePreview before it tells the host.
 */
package com.prirolix.bis.tuichat.classicui.widget.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.prirolix.bis.chat.databinding.ReplyPreviewLayoutBinding
import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 输入框上方的引用预览条：显示“发送者：摘要”，点关闭取消引用
 */
class ReplyPreviewBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ReplyPreviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /** 当前引用的消息，未引用时为 null */
    var previewMessage: TUIMessageBean? = null
        private set

    /** Called after the close button hid the bar. */
    var onCloseListener: (() -> Unit)? = null

    init {
        // Starts hidden, so nothing is quoted until showPreview runs.
        visibility = GONE
        binding.replyCloseBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        binding.replyCloseBtn.setOnClickListener {
            // Hides first, so previewMessage is already null when onCloseListener runs.
            hidePreview()
            onCloseListener?.invoke()
        }
    }

    fun showPreview(message: TUIMessageBean, senderName: String, abstract: String) {
        previewMessage = message
        binding.replyText.text = "$senderName：$abstract"
        visibility = VISIBLE
    }

    fun hidePreview() {
        previewMessage = null
        binding.replyText.text = ""
        visibility = GONE
    }
}
