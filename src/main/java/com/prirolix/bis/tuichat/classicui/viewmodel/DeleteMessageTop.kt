package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.repo.response.TopMessage

/**
 * 删除置顶消息
 * @receiver TuiChatViewModel
 * @param topMessage 置顶消息数据
 * @param toUserId String
 */
suspend fun TuiChatViewModel.deleteMessageTop(topMessage: TopMessage, toUserId: String) {
    // Deletion has to finish before the reload below refetches the top messages for toUserId.
    ChatRepo.deleteTopMessage(topMessage.id)
    //自动刷新置顶消息列表
    getTopMessageList(toUserId)
}
