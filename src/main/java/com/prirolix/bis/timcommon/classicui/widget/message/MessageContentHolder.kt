/*
 * Binds bubble messages. It calls the base layoutViews to reset everything, then chooses the side
 * (right only for own messages outside forward and reply-detail modes) and anchors the content and
 * avatar accordingly. It then shows the group sender name, bubble, padding and sending state.
 * Finally it calls layoutVariableViews, so subclasses draw content last and can override anything
 * set before.
 */
package com.prirolix.bis.timcommon.classicui.widget.message

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.TUIThemeManager
import com.prirolix.bis.common.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 气泡消息 holder 的基类：头像、群聊中的发送人名称、气泡与发送状态，内容由子类在
 * [layoutVariableViews] 中显示
 *
 * Own messages sit on the right with the self bubble of the theme, others' on the left; forward
 * and reply-detail views show every message as someone else's, without the sending state.
 */
abstract class MessageContentHolder<T : TUIMessageBean>(itemView: View) : MessageBaseHolder<T>(itemView) {

    /** 合并转发详情中显示 */
    var isForwardMode = false

    /** 回复详情中显示 */
    var isReplyDetailMode = false

    /** 消息含有风险内容（由外部标记），子类会显示风险提示 */
    var hasRiskContent = false

    /** 显示消息内容 */
    abstract fun layoutVariableViews(msg: T, position: Int)

    override fun layoutViews(msg: T, position: Int) {
        // Must run first, because it hides every optional view and centres the content. This
        // method then re-shows only what applies.
        super.layoutViews(msg, position)
        // Own message in normal mode goes on the right. Own message in forward or reply-detail
        // mode goes on the left. Others' messages always go on the left.
        val onRight = msg.isSelf && !isForwardMode && !isReplyDetailMode

        val params = msgContentLinear.layoutParams as RelativeLayout.LayoutParams
        // Undoes the base class's centring before anchoring to a side.
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        // A right-side message is anchored only before the right avatar group, and a left-side one
        // sits between the left avatar and that group.
        if (onRight) {
            params.removeRule(RelativeLayout.END_OF)
        } else {
            params.addRule(RelativeLayout.END_OF, R.id.left_user_icon_view)
        }
        params.addRule(RelativeLayout.START_OF, R.id.right_group_layout)
        msgContentLinear.layoutParams = params
        msgContentLinear.gravity = if (onRight) Gravity.END else Gravity.START

        selectCheckBox.visibility = if (isMultiSelectMode) View.VISIBLE else View.GONE
        // A checkbox tap is reported as a message click with this position.
        selectCheckBox.setOnClickListener { onItemClickListener?.onMessageClick(it, position, msg) }

        // Only the avatar on the chosen side is shown and given the URL and click listener. The
        // other side is hidden.
        val icon = if (onRight) rightUserIcon else leftUserIcon
        leftUserIcon.visibility = if (onRight) View.GONE else View.VISIBLE
        rightGroupLayout.visibility = if (onRight) View.VISIBLE else View.GONE
        icon.setIconUrl(msg.faceUrl)
        icon.setOnClickListener { onItemClickListener?.onUserIconClick(it, position, msg) }

        // Uses isSelf, not the side, so an own group message shown on the left in forward mode
        // still gets no name. The base bind already hid the name for all other cases.
        if (msg.isGroup && !msg.isSelf) {
            userNameLayout.visibility = View.VISIBLE
            usernameText.text = msg.userDisplayName
        }
        // Always hidden here on every bind, whatever the message.
        vipIcon.visibility = View.GONE
        niceAccountIcon.visibility = View.GONE

        // The theme attribute is resolved to a drawable resource, so each theme supplies its own
        // bubble for each side.
        val bubbleAttr = if (onRight) R.attr.chat_bubble_self_bg else R.attr.chat_bubble_other_bg
        setMessageBubbleBackground(TUIThemeManager.getAttrResId(itemView.context, bubbleAttr))
        val res = itemView.resources
        // Restores the padding the base bind cleared. A subclass can zero it again with
        // setMessageBubbleZeroPadding in layoutVariableViews.
        msgArea.setPaddingRelative(
            res.getDimensionPixelSize(R.dimen.chat_message_area_padding_left_right),
            res.getDimensionPixelSize(R.dimen.chat_message_area_padding_top),
            res.getDimensionPixelSize(R.dimen.chat_message_area_padding_left_right),
            res.getDimensionPixelSize(R.dimen.chat_message_area_padding_bottom)
        )

        if (!isForwardMode && !isReplyDetailMode) {
            // Only sending and failed states show anything. For every other status, both views
            // stay hidden from the base bind.
            when (msg.status) {
                V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> sendingProgress.visibility = View.VISIBLE
                V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> {
                    statusImage.visibility = View.VISIBLE
                    statusImage.setImageResource(R.drawable.message_send_fail)
                    // The retry listener carries this bind's position and message, so it is
                    // replaced on each bind.
                    statusImage.setOnClickListener {
                        onItemClickListener?.onSendFailBtnClick(it, position, msg)
                    }
                }
            }
        }

        // Runs last, so content subclasses can override the bubble, padding and visibility chosen
        // above.
        layoutVariableViews(msg, position)
    }

    fun setMessageBubbleBackground(resID: Int) {
        msgArea.setBackgroundResource(resID)
    }

    fun setMessageBubbleBackground(drawable: Drawable?) {
        msgArea.background = drawable
    }

    /** 去掉气泡的内边距，内容（图片、地图等）占满气泡 */
    fun setMessageBubbleZeroPadding() {
        // Both sides, and top and bottom, go to 0, so the content fills the bubble.
        msgArea.setPaddingRelative(0, 0, 0, 0)
    }

    /** 在消息下方显示风险提示 */
    fun setRiskContent(text: String) {
        // The base bind hides these views every time, so this must be called on each bind that
        // should show the notice.
        riskContentLine.visibility = View.VISIBLE
        riskContentText.visibility = View.VISIBLE
        riskContentText.text = text
    }
}
