/*
 * Click handler that asks the view model to open the group remark screen.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupRemarkAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.toGroupRemarkActivity() }
    }
}
