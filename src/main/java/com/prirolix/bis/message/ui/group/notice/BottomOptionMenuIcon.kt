/*
 * Returns the message_conversation_del drawable when count is positive and
 * conversation_disable_del otherwise, so a count of 0 gives the disabled icon.
 */
package com.prirolix.bis.message.ui.group.notice

import com.prirolix.bis.message.R

class BottomOptionMenuIcon (private val count: Int) : Function0<Int> {
    override fun invoke(): Int {
        return R.drawable.message_conversation_del.takeIf { count > 0 }
            ?: R.drawable.conversation_disable_del
    }
}
