package com.prirolix.bis.contacts.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.datamodel.FriendUserInfo

/**
 * List item content rendering the friend at the given index.
 */
@Composable
internal fun LazyItemScope.FriendItemContent(items: List<IndexBean?>, index: Int) {
    // Every entry must be a non-null FriendUserInfo; a null or another IndexBean type makes
    // this cast throw.
    val item = items[index] as FriendUserInfo
    FriendListCompose(item)
}
