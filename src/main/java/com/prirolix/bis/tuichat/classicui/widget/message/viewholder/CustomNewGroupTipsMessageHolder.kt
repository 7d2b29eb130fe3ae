/*
 * Renders custom group system tips as one line of text in which operator and affected member
 * nicknames are colored and tappable. layoutViews applies the tip styling from properties, hides
 * the re-edit control, and for a CustomGroupTipsMessage sets the text built by getDisplayText.
 * getDisplayText picks a sentence template by the tip's detailType and inserts names through
 * appendUserName or appendUserNameList. Both paths end in appendUserNameList, which attaches a
 * color span and a click span from generateClickSpan to each name. A tap on a name is passed to
 * onItemClickListener with that user's id, nickname and the message.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageBaseHolder
import com.prirolix.bis.tuichat.bean.message.CustomGroupTipsMessage

class CustomNewGroupTipsMessageHolder(itemView: View) : MessageBaseHolder<TUIMessageBean>(itemView) {
    private val mChatTipsTextContainer: LinearLayout = itemView.findViewById(R.id.chat_tips_text_container)
    private val mChatTipsTv: TextView = itemView.findViewById(R.id.chat_tips_tv)
    private val mReEditText: TextView = itemView.findViewById(R.id.re_edit)
    /**
     * This holder only ever hides the compose view, for custom group tips messages.
     */
    private val mNoticeView: ComposeView = itemView.findViewById(R.id.compose_view)

    /**
     * Used by both the ForegroundColorSpan and the click span's draw state, so a name keeps one
     * color.
     */
    private val spanColor = Color.parseColor("#FF4469FF")
    /**
     * Cap on how many names are written out per list; the full count is added as a suffix when the
     * list is longer.
     */
    private val maxDisPlayUserCount = 3

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_tips
    }

    override fun layoutViews(msg: TUIMessageBean, position: Int) {
        super.layoutViews(msg, position)

        // Each style override is applied only when set: a null drawable or a zero color or size
        // counts as unset, and the layout default stays.
        if (null != properties.tipsMessageBubble) {
            mChatTipsTv.background = properties.tipsMessageBubble
        }
        if (0 != properties.tipsMessageFontColor) {
            mChatTipsTv.setTextColor(properties.tipsMessageFontColor)
        }
        if (0 != properties.tipsMessageFontSize) {
            mChatTipsTv.textSize = properties.tipsMessageFontSize.toFloat()
        }

        //重新编辑控件
        mReEditText.visibility = View.GONE
        // Holders are reused across rows, so every bind hides the re-edit control and drops its
        // listener.
        mReEditText.setOnClickListener(null)

        // For any other message type, the tip container and compose view keep whatever visibility
        // they had.
        if (msg is CustomGroupTipsMessage) {
            mChatTipsTextContainer.visibility = View.VISIBLE
            mNoticeView.visibility = View.GONE

            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans on
            // the names.
            mChatTipsTv.movementMethod = LinkMovementMethod.getInstance()
            mChatTipsTv.text = getDisplayText(msg)
        }
    }

    /**
     * 自定义群系统消息
     */
    private fun getDisplayText(tipsMessage: CustomGroupTipsMessage): SpannedString {
        val groupTips = tipsMessage.groupTips
        // A message without groupTips renders as empty text.
        if(groupTips == null){
            return SpannedString(SpannableStringBuilder())
        }

        val command = groupTips.detailType
        val user: CustomGroupTipsMessage.GroupTips.User = groupTips.operatorUser
        val userList: List<CustomGroupTipsMessage.GroupTips.User> = groupTips.operated
        val groupName = groupTips.content ?: ""


        val spannable = SpannableStringBuilder()
        // Each branch fills the builder with the template for one detailType. An unmatched type
        // leaves it empty, so the tip line shows nothing.
        when (command) {
            //创建群
            "GroupCustomMsg_Type_createGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 邀请 ")
                appendUserNameList(spannable, userList, tipsMessage)
                spannable.append("加入 ")
                spannable.append(groupName)
            }
            // 邀请成员
            "GroupCustomMsg_Type_inviteToGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 邀请 ")
                appendUserNameList(spannable, userList, tipsMessage)
                spannable.append("加入 ")
                spannable.append(groupName)
            }

            // 开启全员禁言
            "GroupCustomMsg_Type_mutedMemberOpen" -> {
                spannable.append("已开启全员禁言")
            }

            // 关闭全员禁言
            "GroupCustomMsg_Type_mutedMemberClose" -> {
                spannable.append("已关闭全员禁言")
            }

            // 将成员禁言
            "GroupCustomMsg_Type_mutedMember" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 将 ")
                appendUserNameList(spannable, userList, tipsMessage)
                spannable.append(" 禁言 ")
            }

            // 修改群名
            "GroupCustomMsg_Type_editGroupName" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 把群名称修改为 ")
                spannable.append(groupName)
            }

            // 成员加入群聊
            "GroupCustomMsg_Type_joinGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 加入群聊")
            }

            // 转让群主
            "GroupCustomMsg_Type_transferGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 转让群主给 ")
                appendUserNameList(spannable, userList, tipsMessage)
            }

            // 扫码加入群聊
            "GroupCustomMsg_Type_scanJoinGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 加入群聊")
            }

            // 搜索加入群聊
            "GroupCustomMsg_Type_searchJoinGroup" -> {
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" 加入群聊")
            }

            //开启群聊邀请确认
            "GroupCustomMsg_Type_confirminviteSwitch"->{
                appendUserName(spannable, user, tipsMessage)
                spannable.append(" ${groupName}")
            }

            // 撤回成员的消息
            "GroupCustomMsg_Type_withdrawMsg"->{
                appendUserName(spannable, user, tipsMessage)
                // Here groupTips.content sits between the operator and the affected names, not at
                // the end as a group name.
                spannable.append(groupName)
                appendUserNameList(spannable, userList, tipsMessage)
                spannable.append("的消息")
            }
            else -> {
            }
        }

        // Copies the builder into an immutable SpannedString that keeps the spans.
        return SpannedString(spannable)
    }

    private fun appendUserName(builder: SpannableStringBuilder, user: CustomGroupTipsMessage.GroupTips.User, tipsMessage: CustomGroupTipsMessage): SpannableStringBuilder {
        // Wraps the single user in a list, so a lone name also gets the trailing space from
        // appendUserNameList.
        return appendUserNameList(builder, listOf(user), tipsMessage)
    }

    private fun appendUserNameList(builder: SpannableStringBuilder, userList: List<CustomGroupTipsMessage.GroupTips.User>, tipsMessage: CustomGroupTipsMessage): SpannableStringBuilder {
        // Example with five users A to E: writes A、B、C, a space, then 等5人. With two users it
        // writes A、B and a space. An empty list writes only the space.
        userList.take(maxDisPlayUserCount).forEachIndexed { index, user ->
            val spans = arrayOf<Any>(ForegroundColorSpan(spanColor), generateClickSpan(user.wtId, user.nickName, tipsMessage))
            val start = builder.length
            builder.append(user.nickName)
            // Each span covers exactly the nickname just appended. SPAN_INCLUSIVE_EXCLUSIVE keeps
            // the following separator and later text outside the colored, clickable range.
            spans.forEach { builder.setSpan(it, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE) }

            // A separator follows every shown name except the last one in the capped list.
            if (index != userList.take(maxDisPlayUserCount).lastIndex) {
                builder.append("、")
            }
        }

        builder.append(" ")
        // The suffix reports the whole list size, not just the number of hidden names.
        if (userList.size > maxDisPlayUserCount) {
            builder.append("等${userList.size}人")
        }

        return builder
    }

    /**
     * Each name gets its own span instance, which captures that user's id and nickname.
     */
    private fun generateClickSpan(userId: String, nickname: String, msg: CustomGroupTipsMessage) = object : ClickableSpan() {
        // Removes the default link underline and sets the shared color, so the clickable name
        // looks the same as the color span.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = spanColor
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            // Nothing happens when no listener is set.
            onItemClickListener?.onCustomGroupTipsUserClick(userId, nickname, msg)
        }
    }
}
