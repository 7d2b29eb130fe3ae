/*
 * Plays a local video file with a MediaPlayer that renders to this TextureView's surface.
 * setVideoPath releases any earlier player and prepares a new one asynchronously. Before
 * preparation, control calls do nothing, except start, which is remembered and run once
 * preparation finishes. The surface and the player can arrive in either order, and whichever comes
 * second attaches the surface. Detaching from the window releases the player.
 */
package com.prirolix.bis.tuichat.component.imagevideoscan.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.prirolix.bis.tuichat.util.TUIChatLog

/**
 * 视频播放控件：TextureView 上的 MediaPlayer
 *
 * setVideoPath prepares the file; start/pause/stop/seekTo act once it is prepared. The listeners
 * report prepared and completed.
 */
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var videoPath: String? = null
    /**
     * True only between the prepared callback and release; every control call and getter checks it
     * before touching the player.
     */
    private var prepared = false
    /**
     * Set by start before preparation; cleared by pause and stop.
     */
    private var startWhenPrepared = false

    var onPreparedListener: ((VideoView) -> Unit)? = null
    var onCompletionListener: ((VideoView) -> Unit)? = null

    init {
        surfaceTextureListener = this
    }

    fun setVideoPath(path: String?) {
        videoPath = path
        openVideo()
    }

    private fun openVideo() {
        val path = videoPath ?: return
        release()
        try {
            val mp = MediaPlayer()
            player = mp
            mp.setDataSource(path)
            // If the texture is not yet available, onSurfaceTextureAvailable attaches the surface
            // later.
            surface?.let { mp.setSurface(it) }
            mp.setOnPreparedListener {
                prepared = true
                onPreparedListener?.invoke(this)
                if (startWhenPrepared) it.start()
            }
            mp.setOnCompletionListener { onCompletionListener?.invoke(this) }
            mp.setOnErrorListener { _, what, extra ->
                TUIChatLog.e(TAG, "play $path error $what/$extra")
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            TUIChatLog.e(TAG, "open $path failed: $e")
        }
    }

    fun start() {
        if (prepared) player?.start() else startWhenPrepared = true
    }

    fun pause() {
        startWhenPrepared = false
        if (prepared && player?.isPlaying == true) player?.pause()
    }

    fun stop() {
        startWhenPrepared = false
        if (prepared) {
            // The player stays prepared, so a later start plays again from 0.
            player?.pause()
            player?.seekTo(0)
        }
    }

    fun seekTo(positionMs: Int) {
        if (prepared) player?.seekTo(positionMs)
    }

    fun isPlaying(): Boolean = prepared && player?.isPlaying == true

    fun getDuration(): Int = if (prepared) player?.duration ?: 0 else 0

    fun getCurrentPosition(): Int = if (prepared) player?.currentPosition ?: 0 else 0

    fun release() {
        // Cleared first so the getters and control calls treat the view as unprepared once the
        // player is gone.
        prepared = false
        player?.release()
        player = null
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    companion object {
        private const val TAG = "VideoView"
    }
}
