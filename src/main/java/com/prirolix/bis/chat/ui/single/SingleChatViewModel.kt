/*
 * Loads one-to-one chat messages for chatInfo's conversation in pages of 50. It then reports the
 * conversation read and fetches read receipts for the batch, and the shared isLoading flag keeps
 * loads from overlapping.
 */
package com.prirolix.bis.chat.ui.single

import android.app.Application
import android.util.Log
import com.prirolix.bis.chat.model.ChatInfo
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.ui.ChatViewModel
import com.prirolix.bis.chat.utils.ChatManager
import kotlinx.coroutines.launch

class SingleChatViewModel(
    application: Application,
    override val chatInfo: ChatInfo
) : ChatViewModel(application, chatInfo) {

    companion object {
        private const val TAG = "SingleChatViewModel"
    }

    init {
        initChatEvent()
    }

    private fun initChatEvent(){
    }


    override fun innerLoadMessage(type: Int, lastMessageInfo: ImMessage?) {
        // Drops overlapping requests; the catch below clears the flag on failure so a later
        // request can run.
        if (isLoading) {
            return
        }
        isLoading = true
        val conversationId = chatInfo.id
        if (type == 0){ //在线拉取
            getVMScope().launch {
                try {
                    val pair = ChatManager.loadC2CMessage(conversationId, 50, lastMessageInfo)
                    Log.i(TAG, "拉取单聊消息列表成功 ${pair.second}")
                    // A null anchor means the newest page was fetched, so nothing newer can exist.
                    if (lastMessageInfo == null) {
                        haveMoreNewMessage = false
                    }
                    // A page shorter than the 50 requested means older history is used up; for
                    // example, 37 returned clears haveMoreOldMessage.
                    if (pair.second < 50) {
                        haveMoreOldMessage = false
                    }
                    onMessageLoadCompleted(pair.first, type)
                } catch (e : Exception) {
                    Log.e(TAG, "拉取单聊消息列表失败", e)
                    isLoading = false
                }

            }
            return
        }
        // Any type other than 0 goes to the inherited history loader with the same page size and
        // anchor.
        loadHistoryMessageList(conversationId, false, type, 50, lastMessageInfo)
    }


    override suspend fun  onMessageLoadCompleted(data: List<ImMessage>, type: Int) {
        c2cReadReport(chatInfo.id)
        getMessageReadReceipt(data, type)
    }



}
