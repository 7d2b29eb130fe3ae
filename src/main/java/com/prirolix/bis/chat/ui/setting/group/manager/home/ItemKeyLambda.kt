/*
 * Turns a key function of index and member into an index-only key by looking up the member; an
 * out-of-range index throws.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import com.prirolix.bis.chat.repo.response.GroupChatMember

class ItemKeyLambda(
    private val key: (Int, GroupChatMember) -> Any,
    private val items: List<GroupChatMember>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
