/*
 * Decides whether the comment area shows by reading a Compose State, so each call sees the latest
 * text.
 */
package com.prirolix.bis.friends.ui.notification

import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString

/**
 * 是否显示评论区域（content 非空白才显示）
 */
internal class NotificationShowCommentCheck(
    private val contentDelegate: State<AnnotatedString>
) : () -> Boolean {
    override fun invoke(): Boolean {
        // A Compose read during composition tracks this State for changes, and whitespace-only
        // text counts as blank.
        val text = contentDelegate.value
        return text.isNotBlank()
    }
}
