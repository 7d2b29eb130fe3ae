/*
 * Reloads the conversation's name, avatar and pin state into the chat info.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

suspend fun TuiChatViewModel.refreshConversationInfo() {
    getConversationInfo()
}
