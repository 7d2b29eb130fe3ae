/*
 * Starts a sound message download and suspends until its flow completes; PlayDownloadCollector
 * discards every result.
 */
package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.utils.MessageFileDownloadManager

internal suspend fun downloadSoundForPlayback(message: SoundMessage) {
    MessageFileDownloadManager.downloadSound(message).collect(PlayDownloadCollector)
}
