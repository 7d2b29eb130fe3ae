/*
 * Click handler that asks the view model to open the group nickname screen.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupNicknameAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.toGroupNicknameActivity() }
    }
}
