package com.prirolix.bis.message.ui.group.modify

/**
 * Passes each edit of the group name to the view model, which keeps at most 10 characters.
 */
internal class ContentBoxInputChange(private val activity: ModifyGroupAddActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.modifyViewModel.setGroupName(name)
    }
}
