/*
 * Reloads the conversation group list from the repository after a group is added.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationGroupRepo

/**
 * 新增分组刷新器 - 处理新增分组事件
 */
class AddNewGroupRefresher {

    /**
     * 刷新分组列表
     */
    suspend fun run() {
        ConversationGroupRepo.refreshGroupList()
    }

}
