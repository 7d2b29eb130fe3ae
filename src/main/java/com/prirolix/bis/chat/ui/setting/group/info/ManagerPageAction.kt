/*
 * Click handler that asks the view model to open the manager page.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class ManagerPageAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.toManagerPage() }
    }
}
