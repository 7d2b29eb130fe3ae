/*
 * Drives a help chat screen on top of ChatViewModel: it loads one-to-one messages in pages of 50,
 * marks the conversation read and requests read receipts once a page arrives, and forwards help
 * actions to ChatRepo or the help question screen. Type 0 loads go through ChatManager and then
 * onMessageLoadCompleted, while other types go to loadHistoryMessageList. The inherited isLoading
 * flag blocks a new load while one is running.
 */
package com.prirolix.bis.chat.ui.helpchat

import android.app.Application
import android.util.Log
import com.prirolix.bis.chat.model.ChatInfo
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.ui.ChatViewModel
import com.prirolix.bis.chat.utils.ChatManager
import com.prirolix.bis.chat.utils.ChatMessageBuilder
import com.prirolix.lib.base.extension.router
import kotlinx.coroutines.launch

class HelpChatViewModel(app: Application, override val chatInfo: ChatInfo) : ChatViewModel(app, chatInfo) {

    init {
        initChatEvent()
    }

    /**
     * 初始化聊天信息
     * 1、将会话设置为已读（并发送已读回执）
     * 2、获取最新的聊天消息
     */
    override fun innerLoadMessage(type: Int, lastMessageInfo: ImMessage?) {
        // Drops the request while another load is running. The flag is cleared once the loaded page
        // is processed, or in the catch below when the load fails.
        if (isLoading) return  //上一个人消息没有加载完毕时，不加载
        isLoading = true
        val chatId = chatInfo.id

        if (type == 0) {   //向前拉取 或者 刚进入聊天页面时拉取
            vmScope.launch {
                try {
                    val result = ChatManager.loadC2CMessage(userId = chatId, count = 50, lastImMessage =  lastMessageInfo)
                    Log.i(TAG, "拉取单聊消息列表成功 ${result.second}")
                    // A null anchor means the page was fetched from the newest message, so nothing
                    // newer can exist.
                    if (lastMessageInfo == null) {
                        haveMoreNewMessage = false
                    }
                    // A short page ends the history: for example, 30 results out of the 50
                    // requested leaves no older messages to fetch.
                    if (result.second < 50) {
                        haveMoreOldMessage = false
                    }
                    onMessageLoadCompleted(result.first, type)
                } catch (e: Exception) {
                    // 加载失败时记录错误并允许重新加载
                    Log.e(TAG, "拉取单聊消息列表失败", e)
                    isLoading = false
                }

            }
            return
        }
        //向后拉取，下拉时
        loadHistoryMessageList(chatId, false, type, 50,lastMessageInfo)
    }

    private fun initChatEvent() {
    }

    fun chatHelp(){
        vmScope.launch{
            ChatRepo.helperReply()
        }
    }

    fun onClickQItem(it : String){
        router()
            .build("/chat/HelpQActivity")
            .withString("id" , it)
            .navigation()

    }

    fun moreClick(){
        router()
            .build("/chat/HelpQActivity")
            .navigation()
    }

    fun keyword(it: String){
        vmScope.launch {
            // The text message is sent only after keyWord returns, so if keyWord throws, nothing
            // is sent.
            ChatRepo.keyWord(it);
            sendMessage(ChatMessageBuilder.buildTextMessage(it))
        }
    }

    override suspend fun onMessageLoadCompleted(data: List<ImMessage>, getType: Int) {
        // Reports the conversation as read before asking for receipts on the loaded page.
        c2cReadReport(chatInfo.id)
        getMessageReadReceipt(data, getType)
    }

    companion object {
        private const val TAG = "SingleChatViewModel"

    }


}
