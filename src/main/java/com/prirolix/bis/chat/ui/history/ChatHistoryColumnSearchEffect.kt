/*
 * Forwards a changed search key to the view model from a suspending effect.
 */
package com.prirolix.bis.chat.ui.history

internal suspend fun searchKeyEffect(viewModel: ChatTextHistoryViewModel, key: String) {
    viewModel.onSearchKeyChanged(key)
}
