/*
 * Holds a conversation entry built from a friend or a group, whose conversationId carries a "c2c_"
 * or "group_" prefix. Equality and hashing use only conversationId, and toNetBean turns an entry
 * into a RelationReq typed by that prefix.
 */
package com.prirolix.bis.message.ui.group.add

import com.prirolix.bis.common.ui.contacts.model.SearchFriend
import com.prirolix.bis.message.repo.model.GroupInfo
import com.prirolix.bis.message.repo.req.RelationReq

data class UIConversationData(
    var conversationId: String,
    val faceUrl: String,
    var name: String,
    var id:String
) {


    /**
     * Hashes conversationId alone, to match equals.
     */
    override fun hashCode(): Int {
        return this.conversationId.hashCode()
    }


    /**
     * 相等判断 id一致即可
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UIConversationData) {
            return false
        }

        if (conversationId != other.conversationId) {
            return false
        }

        return true
    }


    /**
     *  是否是聊天对象
     */
    fun isChat(): Boolean {
        // Checks for the substring anywhere, not only as a prefix.
        return conversationId.contains("c2c_")
    }



    /**
     * 单聊为 0，其他为 1
     */
    fun toNetBean():RelationReq{
        // For example, "c2c_42" gives type 0 and "group_7" gives type 1.
        return RelationReq(
            id,
            conversationId,
            if (conversationId.contains("c2c_")) 0 else 1

        )
    }

    companion object {
        /**
         * Uses the user ID both in the "c2c_" conversation ID and as the plain id.
         */
        fun SearchFriend.toUiConversation(): UIConversationData {
            return UIConversationData(
                "c2c_${getUserID()}",
                getAvatar(),
                getUserDisplayName(),
                getUserID()
            )
        }

        /**
         * Uses groupNumber both in the "group_" conversation ID and as the plain id.
         */
        fun GroupInfo.toUiConversation(): UIConversationData {
            return UIConversationData(
                "group_${this.groupNumber}",
                groupAvatar,
                groupName,
                groupNumber
            )
        }
    }

}
