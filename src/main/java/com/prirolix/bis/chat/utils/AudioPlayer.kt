package com.prirolix.bis.chat.utils

import android.media.MediaPlayer
import android.util.Log
import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R

// 音频文件播放器
object AudioPlayer {
    private const val TAG = "AudioPlayer"
    private var mediaPlayer: MediaPlayer? = null
    private var onCompletionCallback: ((Boolean) -> Unit)? = null
    var currentAudioFilePath: String? = null
        private set

    /**
     * The callback fires at most once: true on completion, false on error or stop().
     */
    fun play(audioFilePath: String, callback: (Boolean) -> Unit) {
        stop()
        currentAudioFilePath = audioFilePath
        onCompletionCallback = callback
        mediaPlayer = MediaPlayer().apply {
            try {
                setDataSource(audioFilePath)
                // prepare() is synchronous, blocking the caller until the file is ready.
                prepare()
                start()
                setOnCompletionListener {
                    stop()
                    release()
                    mediaPlayer = null
                    // Cleared before the call, so a play() started from the callback (the next
                    // unplayed clip) neither reports this clip again nor loses its own callback.
                    val done = onCompletionCallback
                    onCompletionCallback = null
                    done?.invoke(true)
                }
            } catch (e: Exception) {
                Log.e(TAG, "播放失败", e)
                Toaster.show(R.string.chat_voice_play_error_tip)
                mediaPlayer = null
                // Cleared before invoking, so neither a later stop() nor a play() started from
                // the callback reports this clip again.
                val done = onCompletionCallback
                onCompletionCallback = null
                done?.invoke(false)
                release()
                return
            }
        }
    }

    fun stop() {
        mediaPlayer?.apply {
            try {
                stop()
                release()
                Log.d(TAG, "播放已停止")
            } catch (e: Exception) {
                Log.e(TAG, "停止播放失败", e)
            }
        }
        mediaPlayer = null
        currentAudioFilePath = null
        // Runs even without an active player, so a pending callback still gets false. It is
        // cleared first, so a play() started from the callback keeps its own callback.
        val done = onCompletionCallback
        onCompletionCallback = null
        done?.invoke(false)
    }

    /**
     * Returns 0 when nothing is loaded.
     */
    fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }
}
