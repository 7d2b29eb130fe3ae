/*
 * Renders the activity's Screen, bound to the activity's own view model.
 */
package com.prirolix.bis.account.ui.info

import androidx.compose.runtime.Composable

@Composable
internal fun OnCreateScreenContent(
    activity: FillAccountInfoActivity
) {
    activity.Screen(model = activity.viewModel)
}
