/*
 * Composable callable that renders the activity's LimitGroup section for one lazy list item and
 * sends every user action to the activity's chat settings view model. It reads the five State
 * holders' values inside the composable, so a change to any of them makes this item recompose with
 * the new values. Each switch or selection callback passes its argument straight through to the
 * matching view model handler.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class ContentLimitItem(
    private val activity: GroupManagerActivity,
    private val limitHintState: State<String>,
    private val commonOpenState: State<Boolean>,
    private val selectGroupModelState: State<String>,
    private val inviteOpenState: State<Boolean>,
    private val inviteModelState: State<String>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        activity.LimitGroup(
            limitHintState.value,
            commonOpenState.value,
            selectGroupModelState.value,
            inviteOpenState.value,
            inviteModelState.value,
            {
                // Positional click callback; opens the join-group limit level page.
                activity.chatSettingViewModel.toJoinGroupLimitLevelPage()
            },
            onCommonGroupChange = {
                activity.chatSettingViewModel.onCommonGroupChange(it)
            },
            onCommonGroupSelectModel = {
                activity.chatSettingViewModel.onCommonGroupSelectModel(it)
            },
            onInviteSwitchChange = {
                activity.chatSettingViewModel.onInviteSwitchChange(it)
            },
            onInviteSelectSwitchChange = {
                activity.chatSettingViewModel.onInviteSelectSwitchChange(it)
            }
        )
    }
}
