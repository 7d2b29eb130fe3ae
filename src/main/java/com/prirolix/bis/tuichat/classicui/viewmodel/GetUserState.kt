/*
 * Fetches one user's status through a single-element id list and applies it with
 * setUserOnlineState.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.chat.repo.ChatRepo

suspend fun TuiChatViewModel.getUserState(id: String) {
    val userStatus = ChatRepo.getUserStatus(arrayListOf(id))
    setUserOnlineState(userStatus, id)
}
