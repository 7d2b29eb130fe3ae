/*
 * Records microphone audio to an AAC .m4a file and reports progress through a StateFlow of
 * RecordingState. startRecording builds and starts a MediaRecorder, then a ticker coroutine raises
 * the elapsed seconds once per second and stops the recording at maxDuration. stopRecording and
 * cancelRecording tear down the recorder and the ticker. Stop emits Stopped with the file path or
 * DurationTooShort, while cancel deletes the file and emits Canceled. Both return early unless the
 * state is Recording, so the state flow gates the order of calls, and a companion helper measures
 * an existing file's length with MediaPlayer.
 */
package com.prirolix.bis.chat.utils

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.util.Log
import com.prirolix.lib.base.config.AppFileConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * minDuration and maxDuration count ticker seconds, not milliseconds: with the defaults, a
 * recording stopped before the first one-second tick is too short, and one is stopped
 * automatically after 60 ticks.
 */
class AudioRecorder(private val minDuration: Int = 1, internal val maxDuration: Int = 60) {

    private var mediaRecorder: MediaRecorder? = null
    private var outputFilePath: String? = null

    private val _stateFlow = MutableStateFlow<RecordingState>(RecordingState.Idle)
    val stateFlow: StateFlow<RecordingState> get() = _stateFlow
    private var durationJob: Job? = null
    /**
     * The ticker coroutine checks this flag after each tick and exits once stop or cancel clears
     * it.
     */
    @Volatile // 确保多线程可见性
    internal var isRecording = false
    /**
     * Whole seconds elapsed, reset to 0 on start, stop and cancel.
     */
    internal var recordingDuration = 0

    private var lastStartTime = 0L // 防抖关键变量

    // 生成输出文件路径
    private fun generateOutputFilePath(): String {
        return "${AppFileConfig.getRecordDir()}recorded_audio_${System.currentTimeMillis()}.m4a"
    }

    suspend fun startRecording() = withContext(Dispatchers.IO) {
        // 防抖判断（建议500ms）
        // 防抖：相邻录制间隔最少500ms
        val currentTime = System.currentTimeMillis()
        // Only calls that pass this check update lastStartTime, and that happens before the
        // already-recording check, so a rejected start while recording still moves the window
        // forward.
        if (currentTime - lastStartTime < MAGIC_NUMBER) return@withContext

        lastStartTime = currentTime
        // 如果当前已经在录音，不重复启动
        if (_stateFlow.value is RecordingState.Recording) return@withContext

        // Each start gets a new millisecond-timestamped file name, so earlier recordings are not
        // overwritten.
        outputFilePath = generateOutputFilePath()

        // Source, format and encoder are set before the output file and prepare, the order
        // MediaRecorder requires.
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(outputFilePath)

            try {
                recordingDuration = 0
                isRecording = true
                // State becomes Recording before prepare, so a failure in prepare or start is
                // published as Error.
                _stateFlow.value = RecordingState.Recording(recordingDuration)

                prepare()
                start() // 开始录音

                // After each full second the ticker increments the count and republishes
                // Recording; with maxDuration 60, the sixtieth tick calls stopRecording.
                durationJob = CoroutineScope(Dispatchers.IO).launch {
                    if (!isRecording) return@launch
                    delay(1000)
                    while (true) { // 持续检查录音状态
                        recordingDuration++
                        // 发送时长更新事件
                        _stateFlow.value = RecordingState.Recording(recordingDuration)
                        
                        if (recordingDuration >= maxDuration) {
                            stopRecording()
                        }

                        if (!isRecording) return@launch
                        delay(1000)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "startRecording: 录音失败")
                isRecording = false
                _stateFlow.value = RecordingState.Error("录音失败: ${e.message}")
                // Inside apply this release resolves to the MediaRecorder's own release, not this
                // class's method.
                release()
                return@withContext
            }
        }
    }

    suspend fun stopRecording() = withContext(Dispatchers.IO) {
        // Only acts while recording, so a second stop, or a stop after cancel, does nothing.
        if (_stateFlow.value !is RecordingState.Recording) return@withContext
        isRecording = false
        durationJob?.cancel()

        mediaRecorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                Log.e(TAG, "stopRecording: 停止录音失败")
            } finally {
                reset()
                release()
            }
        }
        mediaRecorder = null

        // A stop before the first tick leaves recordingDuration at 0, below the default
        // minDuration of 1, so DurationTooShort is emitted instead of the path.
        if (recordingDuration < minDuration) {
            _stateFlow.value = RecordingState.DurationTooShort
        } else {
            _stateFlow.value = RecordingState.Stopped(outputFilePath ?: "")
        }
        recordingDuration = 0
    }


    suspend fun cancelRecording() = withContext(Dispatchers.IO) {
        if (_stateFlow.value !is RecordingState.Recording) return@withContext
        recordingDuration = 0
        isRecording = false
        durationJob?.cancel()
        mediaRecorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                Log.e(TAG, "cancelRecording: 停止录音失败")
            } finally {
                reset()
                release()
            }
        }
        mediaRecorder = null
        // The partial file is deleted only if it exists.
        outputFilePath?.let { path ->
            File(path).takeIf { it.exists() }?.delete()
        }
        _stateFlow.value = RecordingState.Canceled

    }

    // 释放资源的方法，在不再需要时调用
    fun release() {
        // stop may throw if the recorder never started or already failed; reset and release still
        // run in finally.
        mediaRecorder?.apply {
            try {
                stop()
            } catch (_: RuntimeException) {
                // mediaRecorder 可能在停止前就出错了，忽略
            } finally {
                reset()
                release()
            }
        }
        mediaRecorder = null
        outputFilePath = null
    }

    companion object {
        private const val TAG = "AudioRecorder"
        private const val MAX_RECORD_DURATION = 60 * 1000 //最大的录音时长, 单位毫秒
        const val MIN_RECORD_DURATION = 1000 //最小的录音时长, 单位毫秒
        private const val MAGIC_NUMBER = 500

        /**
         * 获取音频文件的时长
         * @param audioPath 音频文件路径
         * @return 时长（毫秒）
         */
        fun getAudioDuration(audioPath: String?): Int {
            // Null or blank paths return 0 without opening a MediaPlayer.
            if (audioPath.isNullOrBlank()) return 0

            var duration = 0

            try {
                MediaPlayer().apply {
                    try {
                        setDataSource(audioPath)
                        prepare()
                        duration = this.duration
                    } finally {
                        release()
                    }

                    // Lengths under one second count as 0; longer ones get 500 ms added, e.g. 2300
                    // ms becomes 2800 ms.
                    if (duration < 1000) {
                        duration = 0
                    } else {
                        duration += 500
                    }
                }

            } catch (e: Exception) {
                Log.w("AudioRecorder", "getDuration failed", e)
                // Any failure while setting the source or preparing yields 0; the inner finally
                // has already released the player.
                duration = 0
            }

            return duration.coerceAtLeast(0)
        }

    }
}
