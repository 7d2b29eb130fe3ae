/*
 * Switch callback that passes the new checked value to the view model's conversation-top setting.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class ConversationTopToggle(
    private val activity: GroupChatSettingActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        with(activity) { chatSettingViewModel.setConversationTop(checked) }
    }
}
