/*
 * Sends a prepared collect request to the repository, then shows a success toast once it returns
 * normally.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

import com.hjq.toast.Toaster
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.repo.CollectRepo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq

suspend fun TuiChatViewModel.runCollectMessage(params: AddCollectMessageReq) {
    CollectRepo.addCollectMessage(params)
    Toaster.show(R.string.chat_collect_message_success)
}
