/*
 * Switch callback that passes the new checked value to the view model's fold setting.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class FoldToggle(
    private val activity: GroupChatSettingActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        with(activity) { chatSettingViewModel.setFold(checked) }
    }
}
