/*
 * Binds a collection-style card message: a title, an optional rounded icon loaded with Glide, and
 * a bubble background chosen by sender and display mode. The base MessageContentHolder supplies
 * the shared state, namely the mode flags, statusImage, msgContentFrame, msgArea and the listener.
 * layoutVariableViews reads that state on every bind and sets icon visibility and click handlers
 * each time, so a reused holder does not carry them over from an earlier message.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.tuichat.bean.message.CustomCollectionMessage
import com.prirolix.lib.base.BaseApp

class CustomCollectionMessageHolder(itemView: View) :
    MessageContentHolder<TUIMessageBean>(itemView) {
    private val title: TextView = itemView.findViewById(R.id.content)
    private val mImageView: ImageView = itemView.findViewById(R.id.icon)
    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_collection
    }

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // Messages of other types return early and leave the variable area untouched.
        val customCollectionMessage = msg as? CustomCollectionMessage ?: return
        if (hasRiskContent) {
            setRiskContent(itemView.resources.getString(R.string.chat_risk_send_message_failed_alert))
        }
        // Forwarded and reply-detail views always use the other-side bubble and hide the send
        // status, whoever sent the message.
        if (isForwardMode || isReplyDetailMode) {
            statusImage.visibility = View.GONE
            setMessageBubbleBackground(R.drawable.chat_bg_bubble_collection_other)
        } else {
            if (customCollectionMessage.isSelf) {
                setMessageBubbleBackground(R.drawable.chat_bg_collectio_bubble_self)
            } else {
                setMessageBubbleBackground(R.drawable.chat_bg_bubble_collection_other)
            }
        }
        title.text = customCollectionMessage.collectionTitle
        if (customCollectionMessage.iconUrl.isNotEmpty()){
            mImageView.visibility = View.VISIBLE
            // The radius comes from a dimension resource, so it is already in pixels for the
            // current density when RoundedCorners applies it.
            val radius = title.resources.getDimensionPixelSize(R.dimen.corner_radius)
            val options: RequestOptions = RequestOptions()
                .transform(RoundedCorners(radius))

            // Glide is bound to the application context rather than this view's screen, so the
            // request is not paused or cleared along with that screen's lifecycle.
            Glide.with(BaseApp.application)
                .load(customCollectionMessage.iconUrl).apply(options)
                .into(mImageView)
        }else{
            mImageView.visibility = View.GONE
        }
        // Outside multi-select, a no-op listener keeps the frame clickable but swallows taps. In
        // multi-select, the tap is forwarded to the listener for selection.
        if (!isMultiSelectMode) {
            msgContentFrame.setOnClickListener {
            }
        } else {
            msgContentFrame.setOnClickListener {
                onItemClickListener?.onMessageClick(it, position, msg)
            }
        }
        // A long press reports msgArea, not the frame, as its anchor view, and returns true to
        // consume the event.
        msgContentFrame.setOnLongClickListener {
            onItemClickListener?.onMessageLongClick(msgArea, position, msg)
            true
        }
    }
}
