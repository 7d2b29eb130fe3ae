/*
 * Wraps the dismiss callback as a Function0 that calls it on each invocation.
 */
package com.prirolix.bis.common.ui

internal class InputSingleLineTextDialogDisagreeClick(
    private val onClickDisagree: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClickDisagree.invoke()
    }
}
