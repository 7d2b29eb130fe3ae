/*
 * Provides a callback object whose invoke does nothing; the long-title sample passes it as
 * onAction.
 */
package com.prirolix.bis.chat.compose

internal object SingleChatTopBarAvatarNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
