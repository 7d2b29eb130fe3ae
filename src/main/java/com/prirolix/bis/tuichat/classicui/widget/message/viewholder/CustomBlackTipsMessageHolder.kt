/*
 * Renders a centered tip row for the add-black and delete-friend custom tip types on top of
 * MessageBaseHolder. layoutViews runs the base binding first and then fills the one TextView. The
 * add-black tip gets plain content. The delete-friend tip gets its content followed by a bold,
 * primary-colored "申请添加好友" action, and tapping that action asks the listener to add the friend.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageBaseHolder
import com.prirolix.bis.tuichat.bean.message.CustomTipsMessage
import com.prirolix.lib.base.ui.theme.lightPrimary

/**
 * 拉黑、删除好友提示消息
 */
class CustomBlackTipsMessageHolder(itemView: View) : MessageBaseHolder<TUIMessageBean>(itemView) {
    private val mChatTipsTv: TextView = itemView.findViewById(R.id.chat_tips_tv)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_custom_tips
    }

    override fun layoutViews(msg: TUIMessageBean, position: Int) {
        super.layoutViews(msg, position)
        // Any message that is not a CustomTipsMessage keeps the row exactly as the base binding
        // left it.
        val data = msg as? CustomTipsMessage ?: return
        mChatTipsTv.visibility = View.VISIBLE
        when (data.type) {
            "CustomMsg_Type_addBlack" -> {
                mChatTipsTv.text = data.content
            }

            "CustomMsg_Type_deleteFriend" -> {
                // LinkMovementMethod routes touches on the TextView to ClickableSpan.onClick;
                // without it the action text would still be drawn but would not respond to taps.
                mChatTipsTv.movementMethod = LinkMovementMethod.getInstance()
                val builder = SpannableStringBuilder()
                builder.append(data.content)
                builder.append("  ")
                val os: Array<Any> = arrayOf(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // In multi-select mode taps belong to selection, so the add-friend
                            // callback fires only outside that mode.
                            if (!isMultiSelectMode) {
                                onItemClickListener?.onClickAddFriend(widget, position, msg)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = lightPrimary.toArgb()
                            // The underline that ClickableSpan draws by default is turned off, so
                            // the action is marked only by color and bold weight.
                            ds.isUnderlineText = false
                        }
                    },
                    StyleSpan(Typeface.BOLD)
                )
                // Both spans start at the length measured before the action text and end after it.
                // For example, content of 5 chars plus two spaces gives a start of 7, and the
                // six-character action gives an end of 13, so only the action is clickable and
                // bold.
                val length = builder.length
                builder.append("申请添加好友")
                for (i in os.indices) {
                    builder.setSpan(os[i], length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The text is copied into an immutable SpannedString before the view gets it.
                val result = SpannedString(builder)
                mChatTipsTv.text = result
            }
        }
    }
}
