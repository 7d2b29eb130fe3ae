/*
 * Binds one dynamic to a praise toggle. The caller's Boolean goes to the view model's
 * praiseDynamic together with that dynamic's id.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicInfo

internal class DynamicSelfHomeActivityComposePraise(model: DynamicSelfHomeViewModel, info: DynamicInfo) : (Boolean) -> Unit {
    private val item: DynamicInfo

    private val viewModel: DynamicSelfHomeViewModel

    init {
        viewModel = model
        item = info
    }

    override fun invoke(praised: Boolean) {
        viewModel.praiseDynamic(item.id, praised)
    }
}
