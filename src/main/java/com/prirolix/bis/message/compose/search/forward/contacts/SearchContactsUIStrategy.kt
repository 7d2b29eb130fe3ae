/*
 * Renders each search result as a friend row for the contact search list, passing the strategy's
 * multi-select flag and click callback to FriendCompose.
 */
package com.prirolix.bis.message.compose.search.forward.contacts

import androidx.compose.runtime.Composable
import com.prirolix.api.home.UIStrategy
import com.prirolix.bis.message.repo.model.SearchFriend

class SearchContactsUIStrategy(
    val multiSelect: Boolean = false,
    var onClick: (SearchFriend) -> Unit
) : UIStrategy<SearchFriend> {
    @Composable
    override fun Render(item: SearchFriend) {
        // Because onClick is a var, the wrapper reads its current value at click time, so
        // reassigning it later takes effect.
        FriendCompose(item = item, multiSelect = multiSelect, onClick = { onClick(item) })
    }
}
