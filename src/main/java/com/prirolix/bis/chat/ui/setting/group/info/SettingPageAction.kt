/*
 * Click handler that asks the view model to open the settings page.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class SettingPageAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.toSettingPageActivity() }
    }
}
