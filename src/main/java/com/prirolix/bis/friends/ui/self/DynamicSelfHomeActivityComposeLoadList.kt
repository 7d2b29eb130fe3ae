/*
 * Forwards each call to the view model's loadDynamicList and captures nothing else.
 */
package com.prirolix.bis.friends.ui.self

class DynamicSelfHomeActivityComposeLoadList(model: DynamicSelfHomeViewModel) : () -> Unit {
    private val viewModel: DynamicSelfHomeViewModel

    override fun invoke() {
        viewModel.loadDynamicList()
    }

    init {
        viewModel = model
    }
}
