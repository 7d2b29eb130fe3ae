/*
 * Shows a name-card message by handing it to the NameCardMessageItem composable and wiring taps on
 * the surrounding container. The init block fills accountService through ARouter injection before
 * any binding happens. layoutVariableViews then uses that service to open the card's user profile,
 * except in multi-select mode, where taps turn into selection.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirolix.api.account.AccountService
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.compose.NameCardMessageItem
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.tuichat.bean.message.CustomNameCardMessage
import com.prirolix.lib.base.extension.router

/**
 * 名片消息Holder
 */
class CustomNameCardMessageHolder(itemView: View) : MessageContentHolder<CustomNameCardMessage>(itemView) {
    private val clContainer: ConstraintLayout = itemView.findViewById(R.id.cl_container)
    private val composeView: ComposeView = itemView.findViewById(R.id.compose_view)

    // 由 CustomNameCardMessageHolder$$ARouter$$Autowired 注入
    @JvmField
    var accountService: AccountService? = null
    init {
        router().inject(this)
    }
    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_name_card
    }

    override fun layoutVariableViews(msg: CustomNameCardMessage, position: Int) {
        // The bubble background and padding are cleared so the composable draws the whole card
        // itself.
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()
        composeView.setContent {
            NameCardMessageItem(
                tuiMessage = msg,
                isForwardMode = isForwardMode || isReplyDetailMode
            )
        }
        if (isMultiSelectMode) {
            itemView.setOnClickListener {
                onItemClickListener?.onMessageClick(it, position, msg)
            }
            clContainer.setOnClickListener {
                onItemClickListener?.onMessageClick(it, position, msg)
            }
            // The long-press handler is removed during selection, so only taps act there.
            clContainer.setOnLongClickListener(null)
        } else {
            clContainer.setOnClickListener {
                // If injection left the service null, the safe call makes this tap do nothing.
                accountService?.toUserCard(msg.nameCardUserId, 4)
            }
            clContainer.setOnLongClickListener {
                onItemClickListener?.onMessageLongClick(it, position, msg)
                true
            }
        }
    }
}
