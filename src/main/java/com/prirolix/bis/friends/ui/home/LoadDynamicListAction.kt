/*
 * Wraps the view model's list load as a reusable no-argument callback.
 */
package com.prirolix.bis.friends.ui.home

internal class LoadDynamicListAction(private val viewModel: DynamicHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadDynamicList()
    }
}
