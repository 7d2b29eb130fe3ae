/*
 * Forwards each call to the view model's refreshDynamicList, the same call the first group load
 * makes.
 */
package com.prirolix.bis.friends.ui.self

class DynamicSelfHomeActivityComposeRefreshList(model: DynamicSelfHomeViewModel) : () -> Unit {
    private val viewModel: DynamicSelfHomeViewModel

    override fun invoke() {
        viewModel.refreshDynamicList()
    }

    init {
        viewModel = model
    }
}
