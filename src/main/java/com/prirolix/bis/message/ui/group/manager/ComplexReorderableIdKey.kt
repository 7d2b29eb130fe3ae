/*
 * Returns each group's id as its key and ignores the index, so a key stays with its group.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal object ComplexReorderableIdKey : (Int, ConversationGroupBean) -> Any {
    override fun invoke(index: Int, group: ConversationGroupBean): Any {
        return group.id
    }
}
