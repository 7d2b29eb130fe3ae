/*
 * Composable callable that renders the activity's FunctionGroup section for one lazy list item
 * from three State holders: welcomeLanguage text, the member security flag and the group call
 * flag. The values are read inside the composable, so changes recompose this item, and both
 * toggles go straight to the chat settings view model.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class ContentSecurityItem(
    private val activity: GroupManagerActivity,
    private val welcomeLanguageState: State<String>,
    private val isOpenMemberSecurityState: State<Boolean>,
    private val enableGroupCallState: State<Boolean>
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        activity.FunctionGroup(
            welcomeLanguageState.value,
            isOpenMemberSecurityState.value,
            enableGroupCallState.value,
            {
                // Positional click callback, passed ahead of the named toggle handlers.
                activity.chatSettingViewModel.toSetWelcomeLanguage()
            },
            onOpenMemberSecurity = {
                activity.chatSettingViewModel.onOpenMemberSecurity(it)
            },
            onEnableGroupCallChange = {
                activity.chatSettingViewModel.onEnableGroupCallChange(it)
            })
    }
}
