/*
 * Supplies a key function that returns null for any item passed.
 */
package com.prirolix.bis.chat.ui.setting.group.info

object GroupChatSettingActivityMemberInfoDefaultKey : (Any?) -> Void?{
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
