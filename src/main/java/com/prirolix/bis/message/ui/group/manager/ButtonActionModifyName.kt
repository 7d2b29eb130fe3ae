/*
 * Binds one group to the modifyGroupName callback so that a no-argument click handler can pass
 * that group on.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ButtonActionModifyName(
    private val modifyGroupName: (ConversationGroupBean) -> Unit,
    private val item: ConversationGroupBean,
) : () -> Unit {
    override fun invoke() {
        modifyGroupName(item)
    }
}
