/*
 * When invoked, opens the member page through the activity's chat setting view model.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupChatMemberPageAction(private val activity:GroupChatSettingActivity): () -> Unit {
        override fun invoke(){
            activity.chatSettingViewModel.toMemberPageActivity()
        }
}
