package com.prirolix.bis.message.repo.model

/**
 * 会话的草稿：未发送的文字和保存时间（秒），来自 IM 会话的 draftText / draftTimestamp。
 */
class DraftInfo {
    var draftText: String? = null
    var draftTime: Long = 0
}
