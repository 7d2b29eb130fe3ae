/*
 * Wraps a no-argument click callback as a Function0 that passes each call straight to it.
 */
package com.prirolix.bis.message.ui.group.modify

class ConversationContentItemOnClick(
    private val onclick:()->Unit
):Function0<Unit> {
    override fun invoke() {
        onclick()
    }
}
