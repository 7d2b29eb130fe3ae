/*
 * Full-screen preview of one image or video message, shown as a single page of a horizontal
 * RecyclerView. onCreate reads the message from the intent, and ScanAdapter makes one page when a
 * message exists. ScanHolder shows the local file, or first downloads it through
 * ChatFileDownloadPresenter and shows progress on the page. The download button appears only for
 * images and saves the decoded local file to the gallery. The bound page is kept so that onDestroy
 * can release its video player.
 */
package com.prirolix.bis.tuichat.component.imagevideoscan

import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.hjq.toast.Toaster
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.databinding.ImageVideoScanItemBinding
import com.prirolix.bis.chat.databinding.TuichatImageVideoScanLayoutBinding
import com.prirolix.bis.common.base.BaseBisActivity
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatConstants
import com.prirolix.bis.tuichat.bean.message.ImageMessageBean
import com.prirolix.bis.tuichat.bean.message.VideoMessageBean
import com.prirolix.bis.tuichat.presenter.ChatFileDownloadPresenter
import com.prirolix.lib.base.utils.FileUtil
import com.prirolix.lib.base.utils.ImageUtil
import java.io.File

/**
 * 图片、视频大图预览
 *
 * Opened with the message under "open_message_scan" (an ImageMessageBean or VideoMessageBean;
 * "reverseLayout" is accepted for callers that pass it). The file is downloaded when it is not on
 * disk; the download button saves an image to the gallery.
 */
class ImageVideoScanActivity : BaseBisActivity() {

    private lateinit var binding: TuichatImageVideoScanLayoutBinding
    /**
     * Null when the extra is missing or is not a TUIMessageBean; the adapter then shows no page.
     */
    private var message: TUIMessageBean? = null
    /**
     * Set on bind, so onDestroy can reach the page's player.
     */
    private var itemBinding: ImageVideoScanItemBinding? = null

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TuichatImageVideoScanLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // API 33 added the typed getSerializableExtra overload; older versions use the deprecated
        // untyped call with a safe cast, which is why onCreate suppresses deprecation.
        message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(TUIChatConstants.OPEN_MESSAGE_SCAN, TUIMessageBean::class.java)
        } else {
            intent.getSerializableExtra(TUIChatConstants.OPEN_MESSAGE_SCAN) as? TUIMessageBean
        }
        val reverse = intent.getBooleanExtra(TUIChatConstants.REVERSE_LAYOUT, false)
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, reverse)
        binding.recycler.adapter = ScanAdapter()
        binding.downloadButton.setImageResource(R.drawable.chat_ic_group_name_crad_download)
        binding.downloadButton.visibility = if (message is ImageMessageBean) View.VISIBLE else View.GONE
        binding.downloadButton.setOnClickListener { saveImage() }
    }

    private fun saveImage() {
        // Only image messages can be saved; for any other message the click does nothing.
        val msg = message as? ImageMessageBean ?: return
        val path = ChatFileDownloadPresenter.getImagePath(msg)
        // A missing file, or one that does not decode, gives null and leads to the failure toast.
        val bitmap = if (FileUtil.isFileExists(path)) BitmapFactory.decodeFile(path) else null
        if (bitmap != null && ImageUtil.saveImage(this, bitmap)) {
            Toaster.show(R.string.save_success)
        } else {
            Toaster.show(R.string.save_failed)
        }
    }

    private inner class ScanAdapter : RecyclerView.Adapter<ScanHolder>() {
        /**
         * At most one page: the single message passed in.
         */
        override fun getItemCount(): Int = if (message == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanHolder {
            val item = ImageVideoScanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The inflated root is given new params so the page fills the recycler in both
            // directions.
            item.root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            return ScanHolder(item)
        }

        override fun onBindViewHolder(holder: ScanHolder, position: Int) {
            // Remembered so onDestroy can release this page's player.
            itemBinding = holder.item
            holder.bind(message)
        }
    }

    private inner class ScanHolder(val item: ImageVideoScanItemBinding) : RecyclerView.ViewHolder(item.root) {

        fun bind(msg: TUIMessageBean?) {
            item.closeButton.setOnClickListener { finish() }
            // Reset on every bind; progressContainer reappears only when a download reports
            // progress.
            item.viewOriginalBtn.visibility = View.GONE
            item.progressContainer.visibility = View.GONE
            // Any other message type leaves the page blank except for the close button.
            when (msg) {
                is ImageMessageBean -> showImage(msg)
                is VideoMessageBean -> showVideo(msg)
            }
        }

        private fun showImage(msg: ImageMessageBean) {
            item.photoViewLayout.visibility = View.VISIBLE
            item.videoViewLayout.visibility = View.GONE
            item.photoView.setOnClickListener { finish() }
            val path = ChatFileDownloadPresenter.getImagePath(msg)
            if (FileUtil.isFileExists(path)) {
                item.photoView.setImage(ImageSource.uri(android.net.Uri.fromFile(File(path))))
            } else {
                // The done callback loads the same path that the presenter's download writes to.
                ChatFileDownloadPresenter.downloadImage(msg, progress {
                    item.photoView.setImage(ImageSource.uri(android.net.Uri.fromFile(File(path))))
                })
            }
        }

        private fun showVideo(msg: VideoMessageBean) {
            item.photoViewLayout.visibility = View.GONE
            item.videoViewLayout.visibility = View.VISIBLE
            item.playControlLayout.visibility = View.VISIBLE
            val path = ChatFileDownloadPresenter.getVideoPath(msg)
            if (FileUtil.isFileExists(path)) {
                play(path)
            } else {
                ChatFileDownloadPresenter.downloadVideo(msg, progress { play(path) })
            }
        }

        private fun play(path: String) {
            val video = item.videoPlayView
            // The duration is known only after preparation, so the seek bar's max and the end time
            // are set here.
            video.onPreparedListener = {
                item.playSeek.max = it.getDuration()
                item.timeEnd.text = formatTime(it.getDuration())
            }
            // At the end the centre play button comes back and the seek bar returns to 0.
            video.onCompletionListener = {
                item.pauseButtonCenter.visibility = View.VISIBLE
                item.playSeek.progress = 0
            }
            video.setVideoPath(path)
            // If called before preparation, VideoView remembers the request and starts playback
            // once preparation finishes.
            video.start()
            item.pauseButtonCenter.visibility = View.GONE
            // Shared by the bottom play button and the centre button. Resuming restarts the
            // seek-bar polling, which stops by itself once playback stops.
            val toggle = View.OnClickListener {
                if (video.isPlaying()) {
                    video.pause()
                    item.pauseButtonCenter.visibility = View.VISIBLE
                } else {
                    video.start()
                    item.pauseButtonCenter.visibility = View.GONE
                    tick()
                }
            }
            item.playButton.setOnClickListener(toggle)
            item.pauseButtonCenter.setOnClickListener(toggle)
            item.playSeek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek the player; progress set by tick updates the begin time
                    // without seeking.
                    if (fromUser) video.seekTo(progress)
                    item.timeBegin.text = formatTime(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
            tick()
        }

        /** Moves the seek bar with the playback while playing. */
        private fun tick() {
            val video = item.videoPlayView
            // Polls every 500 ms and stops once the view is detached or playback is paused or
            // finished, so no callback keeps running after the page leaves the window.
            item.playSeek.postDelayed({
                if (video.isAttachedToWindow) {
                    item.playSeek.progress = video.getCurrentPosition()
                    if (video.isPlaying()) tick()
                }
            }, 500)
        }

        private fun progress(onDone: () -> Unit) = object : TUIValueCallback<Any?>() {
            override fun onSuccess(obj: Any?) {
                // Download callbacks are not assumed to run on the main thread, so all view work
                // is posted to the page.
                item.root.post {
                    item.progressContainer.visibility = View.GONE
                    onDone()
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                item.root.post {
                    item.progressContainer.visibility = View.GONE
                    Toaster.show(R.string.download_file_error)
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {
                // A zero or unknown total would divide by zero, so such reports are dropped.
                if (totalSize <= 0) return
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 25.
                val percent = (currentSize * 100 / totalSize).toInt()
                item.root.post {
                    item.progressContainer.visibility = View.VISIBLE
                    item.fileProgressBar.setProgress(percent)
                    item.fileProgressText.text = "$percent%"
                }
            }
        }
    }

    /**
     * Whole seconds as mm:ss: 125400 ms gives 125 s, shown as 02:05. Minutes are not folded into
     * hours.
     */
    private fun formatTime(ms: Int): String {
        val seconds = ms / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onDestroy() {
        // Frees the MediaPlayer of the bound page, if a page was bound.
        itemBinding?.videoPlayView?.release()
        super.onDestroy()
    }
}
