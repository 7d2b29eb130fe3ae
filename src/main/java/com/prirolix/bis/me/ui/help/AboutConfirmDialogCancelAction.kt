/*
 * Wraps a cancel callback and forwards each invocation to it.
 */
package com.prirolix.bis.me.ui.help

class AboutConfirmDialogCancelAction(private val cancel: () -> Unit) : () -> Unit {
    override fun invoke() {cancel.invoke()}
}
