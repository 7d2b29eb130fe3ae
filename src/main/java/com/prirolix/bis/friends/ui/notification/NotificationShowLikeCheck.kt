/*
 * Like-area visibility depends only on the type code fixed at construction.
 */
package com.prirolix.bis.friends.ui.notification

/**
 * 是否显示点赞区域
 * - 仅 type == 2 时展示
 */
internal class NotificationShowLikeCheck(
    private val type: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        return type == 2
    }
}
