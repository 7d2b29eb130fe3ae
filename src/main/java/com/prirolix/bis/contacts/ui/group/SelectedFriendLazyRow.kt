/*
 * Fills a lazy row with the selected friends, drawing each one through the activity's
 * SelectedFriendItem and routing its clicks to the view model's clickFriend.
 */
package com.prirolix.bis.contacts.ui.group

import androidx.compose.foundation.lazy.LazyListScope

import com.prirolix.bis.message.repo.model.SearchFriend

internal class SelectedFriendLazyRow(
    private val selectedFriendList: List<SearchFriend>,
    private val activity: CreateGroupActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val list = selectedFriendList
        // Items are keyed by userID, so two entries with the same userID would give duplicate
        // keys, which Compose lazy lists reject at runtime.
        lazyRow.items(
            count = list.size,
            key = { index -> list[index].userID },
            contentType = { null }
        ) { index ->
            val friend = list[index]
            // The view model is fetched from the activity on each click.
            activity.SelectedFriendItem(friend) { clickFriend ->
                (activity.getViewModel() as CreateGroupViewmodel).clickFriend(clickFriend)
            }
        }
    }
}
