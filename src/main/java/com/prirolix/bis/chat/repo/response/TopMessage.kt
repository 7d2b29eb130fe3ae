/*
 * Describes one pinned message record, whose styled displayText starts empty and can be reassigned
 * later.
 */
package com.prirolix.bis.chat.repo.response

import androidx.compose.ui.text.AnnotatedString

/**
 * 置顶消息记录
 */
data class TopMessage(
    val id: String = "",
    val fromUserId: String = "",
    val toUserWtId: String = "",
    val msgId: String = "",
    val msgContent: String = "",
    val oneSelf: Int = 0, //  1：自己
    val nickName: String = "",
    var displayText: AnnotatedString = AnnotatedString.Builder().toAnnotatedString()
) {
    /**
     * Only oneSelf equal to 1 marks the message as one's own.
     */
    fun isSelf() = oneSelf == 1
}
