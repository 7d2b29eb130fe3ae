/*
 * Turns a friend-taking click callback into a no-argument handler bound to one friend.
 */
package com.prirolix.bis.contacts.ui.group

import com.prirolix.bis.message.repo.model.SearchFriend

internal class FriendItemClickLambda(
    private val onClick: (SearchFriend) -> Unit,
    private val friend: SearchFriend,
) : () -> Unit {
    override fun invoke() {
        onClick(friend)
    }
}
