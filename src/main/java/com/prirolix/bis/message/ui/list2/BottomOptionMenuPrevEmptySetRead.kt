/*
 * A singleton callback taking no arguments that does nothing when invoked.
 */
package com.prirolix.bis.message.ui.list2

internal object BottomOptionMenuPrevEmptySetRead: () -> Unit {
    override fun invoke() {}
}
