/*
 * Maps a friend to its nickname; used as the joinToString transform for the friend summary text.
 */
package com.prirolix.bis.friends.ui.create

import com.prirolix.bis.friends.model.DynamicInfo

internal object FriendNicknameTransform : (DynamicInfo.FriendInfo) -> CharSequence {
    override fun invoke(it: DynamicInfo.FriendInfo): CharSequence {
        return it.nickname
    }
}
