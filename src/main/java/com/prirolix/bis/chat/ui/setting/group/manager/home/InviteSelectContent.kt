/*
 * Shows the invite choice through the activity's GroupBtn and reports each selection to the
 * caller.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun AnimatedVisibilityScope.InviteSelectContent(
    activity: GroupManagerActivity,
    inviteModel: String,
    onInviteSelectSwitchChange: (String) -> Unit
) {
    // The wrapper is rebuilt only when the callback instance changes, so recompositions otherwise
    // reuse it.
    activity.GroupBtn(inviteModel, "自动通过", "管理员审批", remember(onInviteSelectSwitchChange) {
        {
            onInviteSelectSwitchChange(it)
        }
    })
}
