/*
 * Wraps the view model's list refresh as a reusable no-argument callback.
 */
package com.prirolix.bis.friends.ui.home

internal class RefreshDynamicListAction(private val viewModel: DynamicHomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refreshDynamicList()
    }
}
