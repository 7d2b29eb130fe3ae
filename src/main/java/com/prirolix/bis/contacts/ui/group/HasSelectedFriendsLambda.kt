/*
 * Returns true once at least one friend is selected, checking the list held since construction on
 * every call.
 */
package com.prirolix.bis.contacts.ui.group

import com.prirolix.bis.message.repo.model.SearchFriend

internal class HasSelectedFriendsLambda(
    private val selectedFriendList: List<SearchFriend>,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return selectedFriendList.isNotEmpty()
    }
}
