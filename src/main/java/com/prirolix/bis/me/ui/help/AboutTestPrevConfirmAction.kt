/*
 * Singleton confirm callback that performs no action when invoked.
 */
package com.prirolix.bis.me.ui.help

object AboutTestPrevConfirmAction : () -> Unit {
    override fun invoke() {}
}
