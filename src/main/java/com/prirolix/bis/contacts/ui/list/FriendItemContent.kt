package com.prirolix.bis.contacts.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.api.contacts.IndexBean
import com.prirolix.bis.common.datamodel.FriendUserInfo

/**
 * List item content rendering the friend at the given index.
 */
internal class FriendItemContent(
    private val items: List<IndexBean?>
): @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Every entry must be a non-null FriendUserInfo; a null or another IndexBean type makes
        // this cast throw.
        val item = items[p2] as FriendUserInfo
        FriendListCompose(item)
    }
}
