/*
 * Click handler that asks the view model to show the group QR code.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupQrAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) { chatSettingViewModel.toShowGroupQR() }
    }
}
