/*
 * Supplies ChatHistoryViewModel through ViewModelProvider on the given owner, so every call for
 * one owner returns that owner's single stored instance.
 */
package com.prirolix.bis.chat.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ChatHistoryViewModelFactory(
    private val owner: ViewModelStoreOwner,
) : () -> ChatHistoryViewModel {
    override fun invoke(): ChatHistoryViewModel {
        return ViewModelProvider(owner).get(ChatHistoryViewModel::class.java)
    }
}
