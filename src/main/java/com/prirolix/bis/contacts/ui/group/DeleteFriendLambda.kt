/*
 * Binds one friend to the delete callback, so a no-argument click deletes exactly that friend.
 */
package com.prirolix.bis.contacts.ui.group

import com.prirolix.bis.message.repo.model.SearchFriend

internal class DeleteFriendLambda(
    private val onClickDelete: (SearchFriend) -> Unit,
    private val friend: SearchFriend,
) : () -> Unit {
    override fun invoke() {
        onClickDelete(friend)
    }
}
