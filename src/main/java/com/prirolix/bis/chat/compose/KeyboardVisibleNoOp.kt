/*
 * A keyboard visibility callback that accepts the flag and does nothing.
 */
package com.prirolix.bis.chat.compose

private object KeyboardVisibleNoOp : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = Unit
}
