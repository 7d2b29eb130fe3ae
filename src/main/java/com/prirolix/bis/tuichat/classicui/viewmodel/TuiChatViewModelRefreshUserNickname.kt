/*
 * Loads friend info and nickname for the given chat's peer id.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.tuichat.bean.ChatInfo

suspend fun TuiChatViewModel.refreshUserNickname(chatInfo: ChatInfo) {
    getUserNickname(chatInfo.type, chatInfo.id ?: "")
}
