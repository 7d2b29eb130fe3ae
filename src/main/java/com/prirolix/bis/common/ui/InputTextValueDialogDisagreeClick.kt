/*
 * Turns the dismiss callback into a Function0 that invokes it each time.
 */
package com.prirolix.bis.common.ui

internal class InputTextValueDialogDisagreeClick(
    private val onClickDisagree: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClickDisagree.invoke()
    }
}
