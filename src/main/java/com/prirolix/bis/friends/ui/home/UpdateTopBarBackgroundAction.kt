/*
 * Color callback that hands each new top bar color straight to the view model without filtering.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.ui.graphics.Color

internal class UpdateTopBarBackgroundAction(
    private val viewModel: DynamicHomeViewModel
) : (Color) -> Unit {
    override fun invoke(topBarColor: Color) {
        viewModel.updateTopBarBackground(topBarColor)
    }
}
