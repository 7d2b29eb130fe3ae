/*
 * Singleton cancel callback that performs no action when invoked.
 */
package com.prirolix.bis.me.ui.help

object AboutTestPrevCancelAction : () -> Unit {
    override fun invoke() {}
}
