/*
 * Function object that forwards each call to the wrapped onClick lambda.
 */
package com.prirolix.bis.message.ui.group.add

internal class ConversationContentItemClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
