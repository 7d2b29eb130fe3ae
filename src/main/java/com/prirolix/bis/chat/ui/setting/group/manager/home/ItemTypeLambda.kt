/*
 * Supplies each member row's content type; it returns null for every index, so all rows share the
 * default type.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import com.prirolix.bis.chat.repo.response.GroupChatMember

class ItemTypeLambda(private val items: List<GroupChatMember>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val any = items[index]
        return null
    }
}
