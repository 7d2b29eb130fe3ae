/*
 * Forwards a skip request to the view model's skipFillAccountInfo.
 */
package com.prirolix.bis.account.ui.info

internal class ScreenSkipAction(
    private val viewModel: FillAccountInfoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.skipFillAccountInfo()
    }
}
