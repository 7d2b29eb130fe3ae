/*
 * Forwards each invocation to the supplied confirm callback and adds nothing else.
 */
package com.prirolix.bis.me.ui.help

class AboutVersionConfirmAction(private val confirm: () -> Unit) : () -> Unit {
    override fun invoke() { confirm.invoke() }
}
