/*
 * A singleton callback taking no arguments that does nothing when invoked.
 */
package com.prirolix.bis.message.ui.list2

internal object BottomOptionMenuPrevEmptyCancel: () -> Unit {
    override fun invoke() {}
}
