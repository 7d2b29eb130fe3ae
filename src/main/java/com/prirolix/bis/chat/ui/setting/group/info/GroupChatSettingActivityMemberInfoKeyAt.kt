/*
 * Adapts a per-item key function to index lookup; out-of-range indices throw
 * IndexOutOfBoundsException.
 */
package com.prirolix.bis.chat.ui.setting.group.info

/**
 * 获取key
 *
 */
class GroupChatSettingActivityMemberInfoKeyAt(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any?{
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
