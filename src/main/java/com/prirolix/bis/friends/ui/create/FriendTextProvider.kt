/*
 * Builds the friend summary line from the list, gated by a shared visibility flag that is read on
 * every call.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.State

import com.prirolix.bis.friends.model.DynamicInfo

internal class FriendTextProvider(
    private val friendList: List<DynamicInfo.FriendInfo>,
    private val showFriendList: State<Boolean>,
) : () -> String {
    override operator fun invoke(): String {
        // With the flag true and nicknames A and B, the result is the label followed by A、B; with
        // the flag false it is an empty string.
        return if (showFriendList.value) {
            "好友：${friendList.joinToString("、", transform = FriendNicknameTransform)}"
        } else {
            ""
        }
    }
}
