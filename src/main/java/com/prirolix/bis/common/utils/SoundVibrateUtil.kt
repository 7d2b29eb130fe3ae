/*
 * Plays a sound resource and a short vibration for an event, with all of the work run on one
 * background HandlerThread created on first use. Because mediaPlayer and isVibrating are read and
 * written inside tasks posted to that thread, requests are handled one at a time in order. A new
 * request is dropped while a player exists or while a vibration is inside its 200 ms window. Sound
 * plays only in normal ringer mode and vibration in any non-silent mode, each also gated by its
 * own flag.
 */
package com.prirolix.bis.common.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import com.prirolix.lib.base.BaseApp

object SoundVibrateUtil {

    private const val VIBRATE_DURATION = 200L

    /**
     * Non-null from start until the completion listener releases it; while it is set, new requests
     * return with neither sound nor vibration.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val vibrator: Vibrator by lazy {
        generateVibrator()
    }

    private val handler: Handler by lazy {
        generateHandler()
    }

    /**
     * Set after a vibration starts and cleared by a task posted VIBRATE_DURATION later on the same
     * handler, so requests inside that window are skipped.
     */
    private var isVibrating = false


    @JvmStatic
    fun playSoundAndVibrator(
        resId: Int,
        enableSound: Boolean,
        enableVibration: Boolean,
    ) {
        val context: Context = BaseApp.application
        try {
            handler.post {

                // 已有播放器存在时不再重复播放
                mediaPlayer?.let {
                    it.isPlaying
                    return@post
                }
                if (isVibrating) return@post

                val audioManager: AudioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL){
                    if (enableSound) {

                        // Only created when the ringer is in normal mode and enableSound is true.
                        val player = MediaPlayer.create(context, resId)
                        player.setOnCompletionListener {
                            player.release()
                            mediaPlayer = null
                        }
                        player.start()
                        // Stored after start so the next posted request sees it; the listener
                        // above clears it when playback completes.
                        mediaPlayer = player
                    }
                }
                // Ringer modes are ordered silent < vibrate < normal, so this accepts both vibrate
                // and normal modes.
                if (audioManager.ringerMode > AudioManager.RINGER_MODE_SILENT) {
                    if (enableVibration) {
                        if (vibrator.hasVibrator()) {
                            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION,
                                VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator.vibrate(VIBRATE_DURATION)
                        }
                        isVibrating = true
                        handler.postDelayed({
                            isVibrating = false
                        }, VIBRATE_DURATION)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun generateVibrator(): Vibrator {
        val context: Context = BaseApp.application
        // From Android S the default vibrator comes from VibratorManager; older versions use the
        // vibrator service directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    private fun generateHandler(): Handler {
        val handlerThread = HandlerThread("Handler-MediaPlayer")
        handlerThread.start()
        // The handler is bound to the new thread's looper, so posted and delayed tasks run there
        // in posting order.
        return Handler(handlerThread.looper)
    }
}
