/*
 * Holds the state of a one-conversation message search as Compose state. search loads the
 * conversation first, then the matching messages, and clears the searching flag last. The activity
 * reads conversation, messageList and searching to render. A row tap calls toChatPage, which pairs
 * the loaded conversation with the tapped message to open the chat there.
 */
package com.prirolix.bis.message.ui.search

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.bis.message.repo.SearchRepo
import com.prirolix.bis.message.repo.model.SearchChatInfo
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

/**
 * 一个会话内的聊天记录搜索结果
 */
class SearchSubViewModel(app: Application) : BaseBisViewModel(app) {

    /**
     * Nullable. When the service is not available, the display-string lookup falls back to empty
     * text.
     */
    private val chatService: ChatService? = router().navigation(ChatService::class.java)

    /**
     * Private mutable state exposed read-only below, so only this view model writes it.
     */
    private val _conversation = mutableStateOf<V2TIMConversation?>(null)
    val conversation: State<V2TIMConversation?> = _conversation

    /**
     * Snapshot list, so clear and addAll trigger recomposition of the list that reads it.
     */
    private val _messageList = mutableStateListOf<V2TIMMessage>()
    val messageList: List<V2TIMMessage> = _messageList

    /**
     * Starts true, so the result header stays hidden before the first search completes.
     */
    private val _searching = mutableStateOf(true)
    val searching: State<Boolean> = _searching

    /**
     * 搜索会话 conversationId 中包含 key 的消息
     */
    fun search(conversationId: String, key: String) {
        vmScope.launch {
            _searching.value = true
            // Loaded before the messages. By the time any row can be tapped, the conversation has
            // already been assigned, though the value may still be null.
            _conversation.value = SearchRepo.getConversation(conversationId)
            val list = SearchRepo.searchConversationMessage(conversationId, key)
            // Previous results are dropped before the new ones are added, so repeated searches
            // replace rather than append.
            _messageList.clear()
            _messageList.addAll(list)
            // Cleared only after the list is filled, so the header count shows the final size.
            _searching.value = false
        }
    }

    fun getDisplayMessage(message: V2TIMMessage): AnnotatedString =
        chatService?.getMessageDisplayString(message) ?: AnnotatedString("")

    /**
     * 打开聊天页面并定位到这条消息
     */
    fun toChatPage(message: V2TIMMessage) {
        // Passes the conversation as it is now. It is null only if the repository returned none.
        startChatActivity(SearchChatInfo(conversationInfo = conversation.value, chat = message).toJumpChatBean())
    }
}
