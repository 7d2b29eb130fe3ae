/*
 * Ignores its Boolean argument. Each call sets the stored group's hideStatus to 0 in place, then
 * passes that group to showHide.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ComplexReorderableShowHide(
    private val item: ConversationGroupBean,
    private val showHide: (ConversationGroupBean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        item.hideStatus = 0
        showHide(item)
    }
}
