/*
 * Shows the feed header from the activity's user name and avatar plus a background URL held in a
 * MutableState that the caller owns, so any writer of that state changes the header.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.compose.DynamicHeader

class HeaderItemContent(
    private val activity: DynamicFriendHomeActivity,
    private val backgroundUrl: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading backgroundUrl.value during composition makes the header recompose whenever that
        // state changes.
        DynamicHeader(activity.userName, activity.userAvatar, backgroundUrl.value,
            {
            }, {})
    }

}
