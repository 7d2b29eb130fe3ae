package com.prirolix.bis.contacts.ui.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.common.search.FriendCountCompose

/**
 * List item showing the total number of friends.
 */
internal class FriendCountItem(
    private val size:Int
) : @Composable LazyItemScope.() -> Unit  {
    /**
     * Renders the count fixed at construction, so a changed total needs a new instance.
     */
    @Composable
    override fun invoke(p1: LazyItemScope) {
        FriendCountCompose(size)
    }

}
