/*
 * Reloads the conversation group list from the repository after a group is modified.
 */
package com.prirolix.bis.message.ui.list2

import com.prirolix.bis.message.repo.ConversationGroupRepo

/**
 * 修改分组刷新器 - 处理修改分组事件
 */
class ModifyGroupRefresher {

    /**
     * 刷新分组列表
     */
    suspend fun run() {
        ConversationGroupRepo.refreshGroupList()
    }

}
