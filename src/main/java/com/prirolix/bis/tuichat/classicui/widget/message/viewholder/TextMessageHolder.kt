/*
 * Fills a text bubble with the bean's text. Long presses are always sent to onItemClickListener,
 * taps only in multi-select mode.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.TextView
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.bis.tuichat.bean.message.TextMessageBean

/**
 * 文本消息：表情占位符显示为表情图片
 */
class TextMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    private val msgBodyText: TextView = itemView.findViewById(R.id.msg_body_tv)

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_text

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // Falls back to the display string for non-text beans that holderClassOf routes here, then
        // to an empty string.
        val text = (msg as? TextMessageBean)?.text ?: msg.onGetDisplayString() ?: ""
        msgBodyText.visibility = View.VISIBLE
        msgBodyText.text = text
        FaceManager.handlerEmojiText(msgBodyText, text, false)
        msgContentFrame.setOnLongClickListener {
            onItemClickListener?.onMessageLongClick(msgArea, position, msg)
            true
        }
        msgContentFrame.setOnClickListener {
            // Outside multi-select mode, a tap is swallowed without any callback.
            if (isMultiSelectMode) {
                onItemClickListener?.onMessageClick(it, position, msg)
            }
        }
    }
}
