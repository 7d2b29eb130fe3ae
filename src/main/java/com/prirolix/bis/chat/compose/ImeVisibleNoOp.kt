/*
 * An IME visibility callback that ignores the flag it receives.
 */
package com.prirolix.bis.chat.compose

private object ImeVisibleNoOp : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = Unit
}
