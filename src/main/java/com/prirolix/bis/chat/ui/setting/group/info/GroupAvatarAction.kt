/*
 * Opens the group avatar screen through the view model; clicks are ignored unless
 * isCanEditGroupInfo, fixed at construction, is true.
 */
package com.prirolix.bis.chat.ui.setting.group.info

class GroupAvatarAction(
    private val isCanEditGroupInfo: Boolean,
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        if (isCanEditGroupInfo) {
            with(activity) { chatSettingViewModel.toGroupAvatarActivity() }
        }
    }
}
