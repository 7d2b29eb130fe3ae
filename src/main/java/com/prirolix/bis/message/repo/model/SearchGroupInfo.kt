/*
 * Holds one group search hit and tests it against a query: isContainerKey matches only the group
 * name, getContainerKey returns a label saying which other field matched, and toJumpChatBean turns
 * the hit into a chat-jump target.
 */
package com.prirolix.bis.message.repo.model

import android.util.Log

import com.prirolix.bis.common.utils.JumpChatBean

data class SearchGroupInfo(
    var groupNumber: String = "",
    var groupName: String = "",
    var groupAvatar: String = "",
    var groupSourceName: String = ""
) {
    fun isContainerKey(value: String): Boolean {
        // A blank groupName never matches, so unnamed groups drop out of the name filter.
        return if (groupName.isNotBlank()) {
            groupName.contains(value)
        } else {
            false
        }
    }

    fun getContainerKey(key: String): String {
        Log.i("zshh", key)
        Log.i("zshh", groupSourceName)
         // The source name is checked before the group number, so when both contain the key only
         // the name label is returned; when neither does, the result is an empty string.
         return if (groupSourceName.isNotBlank() && groupSourceName.contains(key)) {
            "群名称：$groupSourceName"
        } else if (groupNumber.isNotBlank() && groupNumber.contains(key)) {
             Log.i("zshh----",groupNumber)
            "群ID：$groupNumber"
        } else {
            ""
        }
    }
    fun toJumpChatBean(): JumpChatBean {
        return JumpChatBean(  groupNumber, groupName, groupAvatar,true, null, null, null)
    }
}
