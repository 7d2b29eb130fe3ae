package com.prirolix.bis.common.ui

/**
 * Function-object form of the disagree callback; invoking it forwards once, with no extra state.
 */
internal class InputTextDialogDisagreeClick(
    private val onClickDisagree: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClickDisagree.invoke()
    }
}
