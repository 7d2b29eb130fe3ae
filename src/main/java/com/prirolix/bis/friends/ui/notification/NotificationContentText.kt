/*
 * Builds the notification body as an AnnotatedString from the type code, reading localized strings
 * through the activity and turning the comment into emoji-rendered text through FaceManager.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.prirolix.bis.friends.R
import com.prirolix.bis.timcommon.component.face.FaceManager

/**
 * 通知内容文本
 * - type 1    ：拼接回复前缀 + 回复昵称 + “：”
 * - type 0 / 1：带表情的 comment 文本
 * - type 3    ：展示 @ 通知文案
 * - 其他      ：空
 */
internal class NotificationContentText(
    private val type: Int,
    private val activity: DynamicNotificationActivity,
    private val replyNickname: String,
    private val comment: String
) : () -> AnnotatedString {
    override fun invoke(): AnnotatedString {
        return buildAnnotatedString {
            if (type == 1) {
                val prefix = activity.getString(R.string.dynamic_detail_reply_no_space)
                append(prefix)
                append(replyNickname)
                append("：")
            }
            // This is a separate if rather than an else, so for type 1 the comment follows the
            // reply prefix, nickname and colon.
            if (type == 0 || type == 1) {
                val commentFace = FaceManager.buildAnnotatedStringFromInput(comment)
                append(commentFace)
            }
            // Type 2 and unknown types append nothing, and the empty result is blank, which
            // NotificationShowCommentCheck treats as hidden.
            if (type == 3) {
                append(activity.getString(R.string.dynamic_notification_at))
            }
        }
    }
}
