/*
 * Fetches top messages only when the given id matches the current chat; null chat info skips.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

internal class TopMessageLoader(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke(it: String) {
        if (model.chatInfo.value?.id == it) {
            model.getTopMessageList(it)
        }
    }
}
