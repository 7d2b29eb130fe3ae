/*
 * Fetches the top messages for an id, fills each item's displayText, then publishes the list.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.timcommon.component.face.FaceManager

/**
 * 加载置顶消息
 * @receiver TuiChatViewModel
 */
suspend fun TuiChatViewModel.loadTopMessages(id: String) {
    val list = ChatRepo.getTopMessageList(id)
    list.forEach {
        it.displayText = FaceManager.buildAnnotatedStringFromInput("${it.nickName}：${it.msgContent}")
    }
    // Published only after every item has its displayText set.
    _topMessageList.value = list
}
