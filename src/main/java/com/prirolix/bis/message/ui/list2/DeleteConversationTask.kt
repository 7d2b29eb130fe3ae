/*
 * Runs one repository call that deletes the conversations keyed in map, with isDeleteMessage
 * passed straight through.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationRepo

/**
 * 删除会话任务
 */
class DeleteConversationTask(private val map: Map<String, Boolean>, val isDeleteMessage: Boolean) {

    /**
     * 执行删除会话
     */
    suspend fun run() {
        ConversationRepo.deleteListConversation(map, isDeleteMessage)
    }

}
