package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.bis.chat.repo.ChatRepo

internal class DoNotDisturbUpdater(
    private val id: String,
    private val value: Boolean,
    private val viewModel: GroupChatViewModel
) {

    suspend fun update() {
        // The repo call finishes first, so if it throws, _doNotDisturb and the fold state stay
        // unchanged.
        ChatRepo.setDoNotDisturb(groupId = id, isGroup = true, isDoNotDisturb = value)
        viewModel._doNotDisturb.value = value
        // Changing do-not-disturb in either direction takes the conversation out of the folded list
        if (viewModel._fold.value) {
            viewModel.setFold(false)
        }
    }
}
