package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.chat.repo.ChatRepo

/**
 * 获取用户离线时间，并更新会话的在线状态和副标题
 * @receiver TuiChatViewModel
 */
suspend fun TuiChatViewModel.getOffLineTime(id: String) {
    val userOfLineTime = ChatRepo.userOfLineTime(id)
    // Only an exact match sets onLine to true; any other value sets it to false.
    _chatInfo.value?.onLine = userOfLineTime == "在线"
    _chatInfo.value?.subTitle = userOfLineTime
}
