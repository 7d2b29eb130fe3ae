/*
 * A download outcome: a progress update, a success carrying data, or a failure with a code and
 * optional description.
 */
package com.prirolix.bis.chat.utils

sealed class MessageDownloadResult<out T> {
    data class Success<T>(val data: T) : MessageDownloadResult<T>()
    data class OnProgress(val progress: Int) : MessageDownloadResult<Nothing>()
    data class Failure(val code: Int, val desc: String?) : MessageDownloadResult<Nothing>()
}
