/*
 * Composable callable that draws the activity's PrivacyManager section in a lazy list item,
 * passing the view model's current limitChat value and sending the three navigation actions and
 * the limit-chat toggle back to the view model.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ContentPrivacyItem(
    private val activity: GroupManagerActivity
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        activity.PrivacyManager(
            activity.chatSettingViewModel.limitChat.value, toAddManagerListPage = {
                activity.chatSettingViewModel.toAddManagerListPage()
            }, toGroupTransformPage = {
                activity.chatSettingViewModel.toGroupTransformPage()
            }, toBlackList = {
                activity.chatSettingViewModel.toBlackList()
            }, onLimitChatChange = {
                activity.chatSettingViewModel.onLimitChatChange(it)
            })

    }
}
