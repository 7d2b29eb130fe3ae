/*
 * Click handler that does nothing; invoke only calls the empty click.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
    }
}
