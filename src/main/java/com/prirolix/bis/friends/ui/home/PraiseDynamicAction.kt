/*
 * Binds one item's id, so a like toggle only forwards the new liked flag to the view model.
 */
package com.prirolix.bis.friends.ui.home

import com.prirolix.bis.friends.model.DynamicInfo

internal class PraiseDynamicAction(
    private val viewModel: DynamicHomeViewModel,
    private val item: DynamicInfo
) : (Boolean) -> Unit {
    override fun invoke(isLiked: Boolean) {
        viewModel.praiseDynamic(item.id, isLiked)
    }
}
