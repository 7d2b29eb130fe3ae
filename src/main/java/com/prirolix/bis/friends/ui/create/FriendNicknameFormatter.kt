/*
 * Maps a friend to the text shown for it, which is its nickname unchanged.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.bis.friends.model.DynamicInfo

private object FriendNicknameFormatter : (DynamicInfo.FriendInfo) -> CharSequence {
    override fun invoke(friend: DynamicInfo.FriendInfo): CharSequence = friend.nickname
}
