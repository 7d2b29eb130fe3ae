/*
 * Binds one group to the delete callback so that a no-argument click handler can pass that group
 * on.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ButtonActionDeleteName(
    private val deleteGroupName: (ConversationGroupBean) -> Unit,
    private val item: ConversationGroupBean,
) : () -> Unit {
    override fun invoke() {
        deleteGroupName(item)
    }
}
