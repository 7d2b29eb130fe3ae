/*
 * Like and unlike callback bound to one dynamic item; it passes that item's id and the new state
 * to the view model.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicInfo

internal class PraiseToggle(
    private val viewModel: DynamicFriendHomeViewModel,
    private val item: DynamicInfo,
) : (Boolean) -> Unit {
    override fun invoke(isLike: Boolean) {
        viewModel.praiseDynamic(item.id, isLike)
    }
}
