/*
 * A function object that forwards a group unchanged to modifyGroupName. It adds no checks or state
 * of its own.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ComplexReorderableModifyName(
    private val modifyGroupName: (ConversationGroupBean) -> Unit,
) : (ConversationGroupBean) -> Unit {
    override fun invoke(item: ConversationGroupBean) {
        modifyGroupName(item)
    }
}
