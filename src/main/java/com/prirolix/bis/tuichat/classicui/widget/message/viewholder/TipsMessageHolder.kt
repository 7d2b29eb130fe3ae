/*
 * Shows a centred tip line: the revoke text from ChatMessageParser for revoked messages, otherwise
 * the tip or display text. It overrides layoutViews instead of the content hook, and calls super
 * first.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageBaseHolder
import com.prirolix.bis.tuichat.bean.message.TipsMessageBean
import com.prirolix.bis.tuichat.util.ChatMessageParser

/**
 * 居中的一行提示：撤回提示与提示类消息；自己撤回的文字消息可“重新编辑”
 */
class TipsMessageHolder(itemView: View) : MessageBaseHolder<TUIMessageBean>(itemView) {
    private val tipsContainer: LinearLayout = itemView.findViewById(R.id.chat_tips_text_container)
    private val tipsText: TextView = itemView.findViewById(R.id.chat_tips_tv)
    private val reEditText: TextView = itemView.findViewById(R.id.re_edit)
    private val noticeView: ComposeView = itemView.findViewById(R.id.compose_view)

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_tips

    override fun layoutViews(msg: TUIMessageBean, position: Int) {
        super.layoutViews(msg, position)
        // Every bind resets these views and the re-edit listener, because a reused holder could
        // otherwise keep a previous row's button.
        tipsContainer.visibility = View.VISIBLE
        noticeView.visibility = View.GONE
        reEditText.visibility = View.GONE
        reEditText.setOnClickListener(null)
        if (msg.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            tipsText.text = ChatMessageParser.getRevokeMessageDisplayString(msg)
            // Offered only for the user's own revoked text messages. Revoked messages of other
            // kinds, and other people's, get the plain tip.
            if (msg.isSelf && msg.v2TIMMessage?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                reEditText.setText(R.string.reedit_msg)
                reEditText.visibility = View.VISIBLE
                reEditText.setOnClickListener {
                    onItemClickListener?.onReEditRevokeMessage(it, position, msg)
                }
            }
        } else {
            // A bean that isn't revoked uses the TipsMessageBean text, then the display string,
            // then an empty string.
            tipsText.text = (msg as? TipsMessageBean)?.text ?: msg.onGetDisplayString() ?: ""
        }
    }
}
