/*
 * Returns a history column's empty-state tip chosen by category id; only ids 2 to 5 have a tip,
 * and every other id gets an empty string.
 */
package com.prirolix.bis.chat.ui.history

internal class ChatHistoryColumnEmptyTipsLambda(private val category: ChatHistoryCategory) :
    Function0<String> {
    override fun invoke(): String {
        return when (category.id) {
            2 -> "暂无链接"
            3 -> "暂无文件"
            4 -> "暂无位置"
            5 -> "暂无笔记"
            else -> ""
        }
    }
}
