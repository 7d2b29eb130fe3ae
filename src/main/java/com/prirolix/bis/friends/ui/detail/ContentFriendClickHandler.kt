/*
 * Forwards a clicked friend's ID to the detail view model's clickFriend.
 */
package com.prirolix.bis.friends.ui.detail

internal class ContentFriendClickHandler(private val activity: DynamicDetailActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.detailViewModel.clickFriend(it)
    }
}
