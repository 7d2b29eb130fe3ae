package com.prirolix.bis.contacts.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.common.search.FriendCountCompose

/**
 * List item showing the total number of friends.
 */
@Composable
internal fun LazyItemScope.FriendCountItem(size: Int) {
    FriendCountCompose(size)
}
