/*
 * Shows a full-width switch row labelled "拉黑" that reflects isBlack, and passes each toggled value
 * to the activity's view model through setBlackState.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.prirolix.bis.common.ui.ItemSwitchSlotIcon

@Composable
internal fun UserReportActivityBlackSwitch(
    isBlack: State<Boolean>,
    activity: UserReportActivity
) {
    ItemSwitchSlotIcon(
        Modifier.fillMaxWidth(),
        "拉黑",
        isBlack.value,
    ) { activity.viewModel.setBlackState(it) }
}
