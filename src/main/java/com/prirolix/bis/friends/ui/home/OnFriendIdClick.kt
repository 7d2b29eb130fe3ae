/*
 * Forwards a given wtId straight to onClickFriend from one shared, stateless instance.
 */
package com.prirolix.bis.friends.ui.home

internal object OnFriendIdClick : (String) -> Unit {
    override fun invoke(wtId: String) {
        onClickFriend(wtId)
    }
}
