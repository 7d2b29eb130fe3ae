/*
 * Binds a tips row for new-friend notices, using the shared tips layout. layoutViews applies
 * optional style overrides from properties and resets the re-edit link. For a
 * CustomNewFriendTipsMessage it then shows the message text and hides the compose notice area.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageBaseHolder
import com.prirolix.bis.tuichat.bean.message.CustomNewFriendTipsMessage

class CustomNewFriendTipsMessageHolder(itemView: View) : MessageBaseHolder<TUIMessageBean>(itemView) {
    private val mChatTipsTextContainer: LinearLayout = itemView.findViewById(R.id.chat_tips_text_container)
    private val mChatTipsTv: TextView = itemView.findViewById(R.id.chat_tips_tv)
    private val mReEditText: TextView = itemView.findViewById(R.id.re_edit)
    private val mNoticeView:ComposeView = itemView.findViewById(R.id.compose_view)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_tips
    }

    override fun layoutViews(msg: TUIMessageBean, position: Int) {
        super.layoutViews(msg, position)
        // Each style override is applied only when it is set; a null bubble, or a zero color or
        // size, keeps the layout default.
        if (properties.tipsMessageBubble != null) {
            mChatTipsTv.background = properties.tipsMessageBubble
        }
        if (properties.tipsMessageFontColor != 0) {
            mChatTipsTv.setTextColor(properties.tipsMessageFontColor)
        }
        if (properties.tipsMessageFontSize != 0) {
            mChatTipsTv.textSize = properties.tipsMessageFontSize.toFloat()
        }

        // The re-edit link is hidden and its listener dropped on every bind, because this row
        // never offers re-editing and a reused view might still carry both.
        mReEditText.visibility = View.GONE
        mReEditText.setOnClickListener(null)
        // Messages of other types leave the container, the notice view and the text as they were.
        if (msg is CustomNewFriendTipsMessage) {
            mChatTipsTextContainer.visibility = View.VISIBLE
            mNoticeView.visibility = View.GONE
            mChatTipsTv.text = msg.content
        }
    }
}
