package com.prirolix.bis.chat.ui

import com.prirolix.bis.chat.utils.MessageDownloadResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stateless, so one shared instance serves every playback download.
 */
internal object PlayDownloadCollector : FlowCollector<MessageDownloadResult<String>> {
    override suspend fun emit(value: MessageDownloadResult<String>) {
        // Results are not used; collecting only drives the download.
    }
}
