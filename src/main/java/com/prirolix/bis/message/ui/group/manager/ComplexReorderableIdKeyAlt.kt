/*
 * Gives the same result as ComplexReorderableIdKey: the group id, with the index ignored.
 */
package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal object ComplexReorderableIdKeyAlt : (Int, ConversationGroupBean) -> Any {
    override fun invoke(index: Int, group: ConversationGroupBean): Any {
        return group.id
    }
}
