/*
 * Click handler that asks the activity's view model to show the delete-message dialog.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class DelMessageDialogAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.showDelMessageDialog() }
    }
}
