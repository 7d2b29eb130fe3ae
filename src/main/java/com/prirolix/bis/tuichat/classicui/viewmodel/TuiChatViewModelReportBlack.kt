/*
 * Sends a custom message between two user ids through ChatRepo.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.prirolix.bis.chat.repo.ChatRepo

suspend fun reportSendMsgFailedWithBlack(fromWtId: String, toWtId: String) {
    ChatRepo.sendCustomMessage(fromWtId, toWtId, 0)
}
