/*
 * Function object that forwards each invocation to the wrapped click callback.
 */
package com.prirolix.bis.account.ui.wttalk.list

internal class AddConversationClick(private val click: () -> Unit) : () -> Unit{
    override fun invoke() {
        click()
    }
}
