package com.prirolix.bis.message.ui.group.manager

import com.prirolix.bis.message.repo.model.ConversationGroupBean

class AllItemType(
    private val items: List<ConversationGroupBean>
) : (Int) -> Any? {
    // Every item shares the null content type
    override fun invoke(index: Int): Any? {
        // Still throws for an out-of-range index even though the value is unused.
        items[index]
        return null
    }
}
