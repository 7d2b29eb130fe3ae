/*
 * Provides a callback object whose invoke does nothing; the long-title sample passes it as
 * onClickBack.
 */
package com.prirolix.bis.chat.compose

internal object SingleChatTopBarBackNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
