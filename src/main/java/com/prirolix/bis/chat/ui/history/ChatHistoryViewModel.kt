/*
 * Keeps the chat being browsed, passes search text to observers through a shared flow, and opens
 * the chat screen positioned at a chosen message. The shared flow has no replay, so a collector
 * that subscribes late does not receive earlier queries.
 */
package com.prirolix.bis.chat.ui.history

import android.app.Application
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.bean.ChatInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ChatHistoryViewModel(val app: Application) : BaseBisViewModel(app) {

    var chatInfo :ChatInfo? = null

    private val _searchQuery = MutableSharedFlow<String>()
    val searchQuery: SharedFlow<String> = _searchQuery
    private var keyword = ""

    fun onSearchKey(search: String) {

        // Emitting happens in a coroutine because emit can suspend until current subscribers take
        // the value.
        getVMScope().launch {
            keyword = search
            _searchQuery.emit(search)
        }
    }


    /**
     * 跳转到发消息页面
     */
    fun toSendMessagePage(message: TUIMessageBean) {
       // Nothing opens when chatInfo is unset; a chat of type 2 opens as a group, and a missing
       // id, name or avatar becomes an empty string.
       chatInfo?.let {
           startChatActivity(
               JumpChatBean(
                   id = it.id ?: "",
                   title = it.chatName ?: "",
                   iconPath = it.faceUrl ?: "",
                   isGroup = it.type == 2,
                   locateMessage = message.v2TIMMessage
               )
           )
       }
    }

}
