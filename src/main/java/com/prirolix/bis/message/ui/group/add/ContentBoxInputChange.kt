package com.prirolix.bis.message.ui.group.add

/**
 * Passes each edit of the group name to the view model, which keeps at most 10 characters.
 */
internal class ContentBoxInputChange(private val activity: ConversationGroupAddActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.conversationViewModel.setGroupName(name)
    }
}
