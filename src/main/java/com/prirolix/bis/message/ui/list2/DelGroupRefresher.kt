/*
 * Reloads the conversation group list from the repository after a group is deleted.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationGroupRepo

/**
 * 删除分组刷新器 - 处理删除分组事件
 */
class DelGroupRefresher {
    /**
     * 刷新分组列表
     */
    suspend fun run() {
        ConversationGroupRepo.refreshGroupList()
    }

}
