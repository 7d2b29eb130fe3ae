/*
 * Provides a callback object whose invoke does nothing; the group sample passes it as onAction.
 */
package com.prirolix.bis.chat.compose

internal object GroupChatTopBarInfoNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
