/*
 * Renders a chat bubble for a file message that shows the file name, its formatted size and a
 * status label, and starts or resumes the file's download on demand. The status label is a string
 * resource id held in Compose state. getFileStatusText derives it from whether the file is on
 * disk, whether it sits at the sender's own path, the message status, and whether the download
 * manager reports a running download. downloadFile collects the manager's download flow and writes
 * a recomputed id back through a callback when a download ends, whether a tap or the resume effect
 * started it.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.utils.ChatFileUtil
import com.prirolix.bis.chat.utils.MessageDownloadResult
import com.prirolix.bis.chat.utils.MessageFileDownloadManager
import com.prirolix.lib.base.utils.FileUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FIleMessageItem(
    message: FileMessage,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    // These values are recomputed when a different message reaches this slot.
    val fileSizeString = remember(message) {
        FileUtil.formatFileSize(message.fileSize, "#.0")
    }
    val filePath = remember(message) {
        ChatFileUtil.getFilePath(message)
    }
    // Keyed on the status value, so a status change rebuilds this state from a fresh
    // getFileStatusText call and drops any label a download callback wrote earlier.
    val fileStatusText = remember(message.status.value) {
        mutableIntStateOf(getFileStatusText(message, filePath))
    }

    // Resume tracking a download that is already in progress
    LaunchedEffect(message) {
        // This runs only when the file is absent but the manager reports it downloading. An item
        // that comes back into composition mid-download then shows that state and updates when the
        // download ends. A finished or never-started file is left alone.
        if (!FileUtil.isFileExists(filePath) && MessageFileDownloadManager.isDownLoading(filePath)) {
            downloadFile(message, filePath) {
                fileStatusText.intValue = it
            }
        }
    }

    MessageBubble(message, true) {
        Column(
            modifier = Modifier
                .size(235.dp, 95.dp)
                .combinedClickable(
                    onLongClick = {
                        onMessageLongClick()
                    },
                    onClick = {
                        if (FileUtil.isFileExists(filePath)) {
                            onMessageClick()
                        } else {
                            // When the file is missing, a tap downloads it instead of opening it.
                            // The coroutine belongs to this item's composition scope, so leaving
                            // composition cancels the collection.
                            coroutineScope.launch {
                                downloadFile(message, filePath) {
                                    fileStatusText.intValue = it
                                }
                            }
                        }
                    }
                )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(com.prirolix.bis.common.R.drawable.common_ic_file),
                    contentDescription = "location",
                    modifier = Modifier
                        .size(48.dp)
                )
                Spacer(Modifier.width(12.dp))
                // The weight lets the name take the width left after the 48 dp icon and 12 dp
                // spacer, cut to two lines with an ellipsis.
                Text(
                    message.fileName,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            HorizontalDivider(
                modifier = Modifier.padding(vertical = 12.dp), thickness = 0.5.dp, color = Color(0x4D788EA7)
            )
            Row(
                modifier = Modifier.padding(start = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    fileSizeString, style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.width(20.dp))
                Text(
                    stringResource(fileStatusText.intValue), style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * A file on disk is checked before a running download. For example, a file present at both paths
 * with status 3 yields chat_send_failed. One present only at filePath yields chat_downloaded. One
 * absent but downloading yields chat_downloading, and anything else yields chat_un_download.
 */
private fun getFileStatusText(message: FileMessage, filePath: String) = if (FileUtil.isFileExists(filePath)) {
    if (FileUtil.isFileExists(ChatFileUtil.getFileSelfPath(message))) {//判断文件在消息发送的目录，如果在，说明是发送文件
        // Only statuses 1 and 3 get their own labels, and every other value counts as sent.
        when ((message.status.value).toInt()) {
            1 -> com.prirolix.bis.chat.R.string.chat_sending
            3 ->  com.prirolix.bis.chat.R.string.chat_send_failed
            else -> com.prirolix.bis.chat.R.string.chat_sended
        }
    } else {
        com.prirolix.bis.chat.R.string.chat_downloaded
    }
} else if (MessageFileDownloadManager.isDownLoading(filePath)) {
    com.prirolix.bis.chat.R.string.chat_downloading
} else {
    com.prirolix.bis.chat.R.string.chat_un_download
}

private suspend fun downloadFile(
    message: FileMessage,
    filePath: String,
    onStatusTextChanged: (Int) -> Unit
) {
    // This is set before collecting so the label changes at once, before the flow emits anything.
    onStatusTextChanged(com.prirolix.bis.chat.R.string.chat_downloading)
    // This suspends until the flow completes, so the caller's coroutine stays busy for the whole
    // download.
    MessageFileDownloadManager.downFile(message).collectLatest {
        // Progress results are ignored. On an end result the label is recomputed from disk and the
        // manager rather than mapped from the result, so a failure shows whichever label the file
        // and manager state give at that moment.
        if (it is MessageDownloadResult.Success || it is MessageDownloadResult.Failure) {
            onStatusTextChanged(getFileStatusText(message, filePath))
        }
    }
}

@Preview
@Composable
private fun PreviewLocationMessage() {
    FIleMessageItem(FileMessage(), {}, {})
}
