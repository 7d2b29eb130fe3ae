package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.tencent.qcloud.tuicore.TUIThemeManager
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.tuichat.bean.message.SoundMessageBean
import com.prirolix.bis.tuichat.classicui.widget.message.MessageAdapter

class SoundMessageHolder(itemView: View) : MessageContentHolder<SoundMessageBean>(itemView) {
    private val audioTimeText = itemView.findViewById<TextView>(R.id.audio_time_tv)
    private val audioPlayImage = itemView.findViewById<ImageView>(R.id.audio_play_iv)
    private val audioContentView = itemView.findViewById<ConstraintLayout>(R.id.audio_content_ll)
    private val progressBar = itemView.findViewById<CircularProgressIndicator>(R.id.progress_bar)
    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_audio
    }

    override fun layoutVariableViews(msg: SoundMessageBean, position: Int) {
        var msgAreaPaddingTop = itemView.resources.getDimensionPixelSize(com.prirolix.bis.common.R.dimen.chat_message_area_padding_top_with_sound)
        var msgAreaPaddingBottom = itemView.resources.getDimensionPixelSize(com.prirolix.bis.common.R.dimen.chat_message_area_padding_bottom_with_sound)
        msgArea.setPaddingRelative(
            msgArea.paddingStart, msgAreaPaddingTop,
            msgArea.paddingEnd, msgAreaPaddingBottom
        )
        if (hasRiskContent) {
            setRiskContent(itemView.resources.getString(R.string.chat_risk_sound_message_alert))
        }
        if (msg.isSelf) {
            val drawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.chat_ic_sound_play_self, null)
            audioPlayImage.setImageDrawable(drawable)
            unreadAudioText.visibility = View.GONE
        } else {
            val drawable = ResourcesCompat.getDrawable(itemView.resources, R.drawable.chat_ic_sound_play_other, null)
            audioPlayImage.setImageDrawable(drawable)
            if (!msg.hasPlayed()) {
                val layoutParams = ivIsRead.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.marginStart = 10
                unreadAudioText.visibility = View.VISIBLE
                unreadAudioText.layoutParams = layoutParams
            } else {
                unreadAudioText.visibility = View.GONE
            }
        }
        var duration = msg.duration
        if (duration == 0) {
            duration = 1
        }
        if (!isReplyDetailMode && !isForwardMode && msg.isSelf) {
            val selfMsgTextColor = TUIThemeManager.getAttrResId(audioTimeText.context, R.attr.chat_self_msg_text_color)
            val color = audioTimeText.resources.getColor(selfMsgTextColor)
            audioTimeText.setTextColor(color)
        } else {
            val otherMsgTextColor = TUIThemeManager.getAttrResId(audioTimeText.context, R.attr.chat_other_msg_text_color)
            val color = audioTimeText.resources.getColor(otherMsgTextColor)
            audioTimeText.setTextColor(color)
        }
        audioTimeText.text = "$duration''"
        if (!hasRiskContent) {
            msgContentFrame.setOnClickListener { v ->
                onItemClickListener?.onMessageClick(v, position, msg as TUIMessageBean)
            }
        } else {
            unreadAudioText.visibility = View.GONE
            msgContentFrame.setOnClickListener(null)
        }
        if (msg.isPlaying) {
            if (msg.isSelf) {
                audioPlayImage.setImageResource(R.drawable.chat_ic_sound_stop_self)
            } else {
                audioPlayImage.setImageResource(R.drawable.chat_ic_sound_stop_other)
            }
            progressBar.progress = (msg.progress * 100).toInt()
            progressBar.visibility = View.VISIBLE
            unreadAudioText.visibility = View.GONE
        } else {
            if (msg.isSelf) {
                audioPlayImage.setImageResource(R.drawable.chat_ic_sound_play_self)
            } else {
                audioPlayImage.setImageResource(R.drawable.chat_ic_sound_play_other)
            }
            progressBar.visibility = View.INVISIBLE
        }
    }

    fun updateProgress() {
        if (bindingAdapter is MessageAdapter) {
            val adapter = bindingAdapter as MessageAdapter
            val item = adapter.getItem(bindingAdapterPosition)
            if (item is SoundMessageBean) {
                val msg = item
                val progress = (msg.progress * 100).toInt()
                progressBar.progress = progress
                Log.d(TAG, "updateProgress: $progress")
            }
        }
    }

    companion object {
        private const val TAG = "SoundMessageHolder"
    }
}
