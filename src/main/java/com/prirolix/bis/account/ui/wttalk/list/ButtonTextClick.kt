/*
 * Function object whose invoke just calls the onClick lambda it was given.
 */
package com.prirolix.bis.account.ui.wttalk.list

internal class ButtonTextClick(private val onClick: () -> Unit) : () -> Unit{
    override fun invoke() {
        onClick()
    }
}
