/*
 * Wraps one conversation's IM message search result together with its conversation, derives
 * display fields from them, and builds the parameters for opening that chat.
 */
package com.prirolix.bis.message.repo.model

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem
import com.prirolix.bis.common.utils.JumpChatBean

/**
 * These defaults read earlier parameters, so they are computed once at construction; reassigning
 * result or conversationInfo later does not refresh chatList, faceUrl, count, id or
 * conversationId.
 */
data class SearchChatInfo(
    var result: V2TIMMessageSearchResultItem? = null,
    var conversationInfo: V2TIMConversation? = null,
    var chatList: List<V2TIMMessage> = result?.messageList ?: emptyList(),
    var chat: V2TIMMessage? = null,
    var faceUrl: String? = chat?.faceUrl ?: conversationInfo?.faceUrl ?: "",
    var count: Int = result?.messageCount ?: 0,
    var id: String? = conversationInfo?.run {
        if (type == V2TIMConversation.V2TIM_C2C) userID else groupID
    },
    var conversationId : String = result?.conversationID ?: ""
) {
    fun getShowName(): String {
        return conversationInfo?.showName ?: ""
    }

    // Equality and the hash use only id, so entries for the same conversation collapse in sets;
    // two entries with a null id are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchChatInfo) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    /**
     * 转换为跳转聊天界面的参数
     */
    fun toJumpChatBean(): JumpChatBean {
        // A null chat gives isGroup false and an empty targetId.
        val isGroup = chat?.groupID != null
        val targetId = if (isGroup) {
            chat?.groupID ?: ""
        } else {
            chat?.userID ?: ""
        }
        return JumpChatBean(
            targetId,
            conversationInfo?.showName ?: "",
            faceUrl ?: "",
            isGroup,
            null,
            null,
            null,
            chat
        )
    }

}
