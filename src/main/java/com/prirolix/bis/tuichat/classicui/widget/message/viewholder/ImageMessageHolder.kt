/*
 * Lays out image, video and face-message bubbles in one ImageView loaded through Glide. Each bind
 * resets the overlays, records the message id in boundId and picks a branch by bean type. Download
 * callbacks post back to the view and act only while boundId still matches, so a recycled holder
 * never shows another message's picture or progress.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.tuichat.bean.message.FaceMessageBean
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.component.progress.ChatRingProgressBar
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter
import com.prirolix.lib.base.utils.FileUtil

/**
 * 图片、视频与自定义表情消息
 *
 * Shows the local file when there is one, otherwise downloads it (the thumbnail for images, the
 * snapshot for videos) and shows it when done. Videos get a play button and their duration.
 */
class ImageMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    private val contentImage: ImageView = itemView.findViewById(R.id.content_image_iv)
    private val videoPlayBtn: ImageView = itemView.findViewById(R.id.video_play_btn)
    private val videoDurationText: TextView = itemView.findViewById(R.id.video_duration_tv)
    private val progressContainer: View = itemView.findViewById(R.id.progress_container)
    private val progressBar: ChatRingProgressBar = itemView.findViewById(R.id.file_progress_bar)
    private val progressText: TextView = itemView.findViewById(R.id.file_progress_text)

    /** The message this holder shows now; late download results for an older one are dropped. */
    private var boundId: String = ""

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_image

    override fun layoutVariableViews(msg: TUIMessageBean, position: Int) {
        // Set first, so callbacks still pending for the previous message are recognised as stale.
        boundId = msg.id
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()
        // The holder is reused across messages, so every overlay is hidden again before a branch
        // turns on what it needs.
        progressContainer.visibility = View.GONE
        videoPlayBtn.visibility = View.GONE
        videoDurationText.visibility = View.GONE
        // Face messages are loaded straight from their url, with no download step.
        when (msg) {
            is ImageMessageBean -> showImage(msg)
            is VideoMessageBean -> showVideo(msg)
            is FaceMessageBean -> load(msg.url)
        }
        msgContentFrame.setOnClickListener {
            onItemClickListener?.onMessageClick(it, position, msg)
        }
        msgContentFrame.setOnLongClickListener {
            onItemClickListener?.onMessageLongClick(msgArea, position, msg)
            true
        }
    }

    private fun showImage(msg: ImageMessageBean) {
        val path = ChatFileDownloadPresenter.getImageThumbPath(msg)
        if (FileUtil.isFileExists(path)) {
            load(path)
            return
        }
        // Cancels any Glide load still bound to the view and blanks it, so the previous message's
        // picture doesn't stay on screen while the download runs.
        Glide.with(itemView).clear(contentImage)
        contentImage.setImageDrawable(null)
        ChatFileDownloadPresenter.downloadImageThumb(msg, progressCallback(msg.id) { load(path) })
    }

    private fun showVideo(msg: VideoMessageBean) {
        videoPlayBtn.visibility = View.VISIBLE
        videoDurationText.visibility = View.VISIBLE
        val duration = msg.duration
        // Shows minutes and seconds with two digits each; for example, a duration of 125 shows
        // 02:05.
        videoDurationText.text = String.format("%02d:%02d", duration / 60, duration % 60)
        Glide.with(itemView).clear(contentImage)
        contentImage.setImageDrawable(null)
        // Without a snapshot path, the play button and duration stay visible over an empty image.
        val path = ChatFileDownloadPresenter.getVideoSnapshotPath(msg) ?: return
        if (FileUtil.isFileExists(path)) {
            load(path)
            return
        }
        ChatFileDownloadPresenter.downloadVideoSnapshot(msg, progressCallback(msg.id) { load(path) })
    }

    /**
     * Download results may arrive off the UI thread, so each branch posts before it touches views
     * and first checks that the holder still shows message id.
     */
    private fun progressCallback(id: String, onDone: () -> Unit) = object : TUIValueCallback<Any?>() {
        override fun onSuccess(obj: Any?) {
            itemView.post {
                if (boundId != id) return@post
                progressContainer.visibility = View.GONE
                onDone()
            }
        }

        override fun onError(errorCode: Int, errorMessage: String?) {
            itemView.post {
                // On failure only the progress is hidden, and the image stays empty.
                if (boundId == id) progressContainer.visibility = View.GONE
            }
        }

        override fun onProgress(currentSize: Long, totalSize: Long) {
            // Skips unknown totals, which would otherwise divide by zero. For example, 512 of 2048
            // bytes gives 25.
            if (totalSize <= 0) return
            val percent = (currentSize * 100 / totalSize).toInt()
            itemView.post {
                if (boundId != id) return@post
                progressContainer.visibility = View.VISIBLE
                progressBar.setProgress(percent)
                progressText.text = "$percent%"
            }
        }
    }

    private fun load(model: Any) {
        // Used for both local paths and urls.
        Glide.with(itemView).load(model).into(contentImage)
    }
}
