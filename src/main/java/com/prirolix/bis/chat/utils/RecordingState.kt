/*
 * Voice recording states: idle, recording with its duration, stopped with a file path, error, too
 * short, or canceled.
 */
package com.prirolix.bis.chat.utils

sealed class RecordingState {
    object Idle : RecordingState()
    data class Recording(val duration: Int) : RecordingState()
    data class Stopped(val filePath: String) : RecordingState()
    data class Error(val message: String) : RecordingState()
    object DurationTooShort : RecordingState()
    object Canceled : RecordingState()
}
