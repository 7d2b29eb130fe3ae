/*
 * Base view holder for chat messages. The constructor finds every shared view and then inflates
 * the subclass content layout into the content frame. layoutViews is called on each bind. It shows
 * the time separator when it is due and hides or resets every optional view, so nothing from a
 * previously bound message survives recycling. It then centres the content. Subclasses such as
 * MessageContentHolder call it first and re-show only what they need.
 */
package com.prirolix.bis.timcommon.classicui.widget.message

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.getTimeFormatText
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.component.MaxWidthLinearLayout
import com.prirolix.bis.timcommon.component.UnreadCountTextView
import com.prirolix.bis.timcommon.component.gatherimage.UserIconView
import com.prirolix.bis.timcommon.interfaces.OnItemClickListener
import java.util.Date

/**
 * 消息列表 holder 的基类
 *
 * The item view is message_adapter_item_content; the holder's own layout ([getVariableLayout]) is
 * inflated into its msg_content_fl when the holder is built, so subclasses find their views in
 * their property initialisers. This base lays a message out as a centred line with no avatar,
 * name or bubble (tips); [MessageContentHolder] lays it out as a bubble beside the sender's avatar.
 */
abstract class MessageBaseHolder<T : TUIMessageBean>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** 提示类消息的样式，未设置（null 或 0）时用布局中的样式 */
    class Properties {
        /**
         * A value of 0 for colour and size means "not set", so a real colour of 0 cannot be chosen
         * through this field.
         */
        var tipsMessageBubble: Drawable? = null
        var tipsMessageFontColor: Int = 0
        var tipsMessageFontSize: Int = 0
    }

    /**
     * Each holder owns its own style values, so they are not shared between holders.
     */
    val properties = Properties()

    /**
     * Nullable, so clicks are ignored until a listener is set.
     */
    var onItemClickListener: OnItemClickListener? = null

    /** 多选模式 */
    var isMultiSelectMode = false

    /** 上一条消息的时间（秒），0 为没有上一条；相隔 5 分钟以上才显示本条的时间 */
    var previousMessageTime: Long = 0

    /**
     * These ids must exist in the item layout. A missing one makes the non-null property
     * assignment fail while the holder is being built.
     */
    protected val chatTimeText: TextView = itemView.findViewById(R.id.message_top_time_tv)
    protected val selectCheckBox: CheckBox = itemView.findViewById(R.id.select_checkbox)
    protected val leftUserIcon: UserIconView = itemView.findViewById(R.id.left_user_icon_view)
    protected val rightGroupLayout: View = itemView.findViewById(R.id.right_group_layout)
    protected val rightUserIcon: UserIconView = itemView.findViewById(R.id.right_user_icon_view)
    protected val msgContentLinear: LinearLayout = itemView.findViewById(R.id.msg_content_ll)
    protected val userNameLayout: View = itemView.findViewById(R.id.user_name_cl)
    protected val usernameText: TextView = itemView.findViewById(R.id.user_name_tv)
    protected val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip_icon)
    protected val niceAccountIcon: ImageView = itemView.findViewById(R.id.iv_nice_account_icon)
    protected val sendingProgress: ProgressBar = itemView.findViewById(R.id.message_sending_pb)

    /** 发送失败的图标 */
    val statusImage: ImageView = itemView.findViewById(R.id.message_status_iv)

    /** 已读、未读标记 */
    val ivIsRead: ImageView = itemView.findViewById(R.id.is_read_iv)

    /** 语音未播放的红点 */
    val unreadAudioText: UnreadCountTextView = itemView.findViewById(R.id.audio_unread)

    /** 气泡 */
    val msgArea: MaxWidthLinearLayout = itemView.findViewById(R.id.msg_area)

    /** 放 [getVariableLayout] 的容器 */
    val msgContentFrame: FrameLayout = itemView.findViewById(R.id.msg_content_fl)

    /**
     * Quote, reactions, reply detail, bottom area and risk notice are all hidden by layoutViews on
     * every bind.
     */
    protected val quoteContentFrame: FrameLayout = itemView.findViewById(R.id.quote_content_fl)
    protected val reactView: View = itemView.findViewById(R.id.reacts_view)
    protected val replyDetailLayout: View = itemView.findViewById(R.id.msg_reply_detail_fl)
    protected val msgDetailTimeText: TextView = itemView.findViewById(R.id.msg_detail_time_tv)
    protected val bottomContentLayout: View = itemView.findViewById(R.id.bottom_content_area)
    protected val riskContentLine: View = itemView.findViewById(R.id.risk_content_line)
    protected val riskContentText: TextView = itemView.findViewById(R.id.risk_content_text)

    /**
     * Runs after the property initialisers above, so msgContentFrame is already found.
     */
    init {
        // Called from the constructor, so a subclass getVariableLayout must not depend on its own
        // fields. The layout is attached directly to the frame.
        LayoutInflater.from(itemView.context).inflate(getVariableLayout(), msgContentFrame, true)
    }

    /** 本 holder 的消息内容布局 */
    abstract fun getVariableLayout(): Int

    /**
     * 显示一条消息：时间，然后居中显示内容（没有头像、昵称、气泡和发送状态）
     */
    open fun layoutViews(msg: T, position: Int) {
        val time = msg.messageTime
        // With previous 1000 and current 1300, the difference is 300 ≥ 300, so the time shows. At
        // 1299 it is hidden. A previous time of 0 always shows it.
        if (previousMessageTime == 0L || time - previousMessageTime >= SHOW_TIME_INTERVAL) {
            chatTimeText.visibility = View.VISIBLE
            // Seconds are converted to milliseconds for Date.
            chatTimeText.text = Date(time * 1000).getTimeFormatText()
        } else {
            chatTimeText.visibility = View.GONE
        }
        // These views are reset on every bind because holders are reused. Otherwise views a
        // subclass showed for an earlier message would stay visible.
        selectCheckBox.visibility = View.GONE
        leftUserIcon.visibility = View.GONE
        rightGroupLayout.visibility = View.GONE
        userNameLayout.visibility = View.GONE
        sendingProgress.visibility = View.GONE
        statusImage.visibility = View.GONE
        ivIsRead.visibility = View.GONE
        unreadAudioText.visibility = View.GONE
        quoteContentFrame.visibility = View.GONE
        reactView.visibility = View.GONE
        replyDetailLayout.visibility = View.GONE
        msgDetailTimeText.visibility = View.GONE
        bottomContentLayout.visibility = View.GONE
        riskContentLine.visibility = View.GONE
        riskContentText.visibility = View.GONE
        // Removes the bubble and its padding. MessageContentHolder sets them back for bubble
        // messages.
        msgArea.background = null
        msgArea.setPaddingRelative(0, 0, 0, 0)

        // Requires msgContentLinear's parent to be a RelativeLayout, otherwise the cast throws.
        val params = msgContentLinear.layoutParams as RelativeLayout.LayoutParams
        // Removes side anchors a previous bubble bind may have added before centring. Without
        // this, the centring would conflict with them.
        params.removeRule(RelativeLayout.END_OF)
        params.removeRule(RelativeLayout.START_OF)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        msgContentLinear.layoutParams = params
        msgContentLinear.gravity = Gravity.CENTER_HORIZONTAL
    }

    /** 高亮显示（定位到的消息） */
    open fun setHighLightBackground(color: Int) {
        // Colours the whole row, not just the bubble.
        itemView.setBackgroundColor(color)
    }

    open fun clearHighLightBackground() {
        // Removing the background undoes the highlight. The row's default has no background of its
        // own.
        itemView.background = null
    }

    /** 条目被回收时调用，子类在这里停止进行中的加载 */
    open fun onRecycled() {
    }

    /**
     * 300 seconds, compared with the difference of the two message times in seconds.
     */
    companion object {
        /** 两条消息相隔这么多秒以上时显示时间 */
        private const val SHOW_TIME_INTERVAL = 5 * 60
    }
}
