/*
 * Wraps the addGroup callback as a no-argument function object that forwards each call.
 */
package com.prirolix.bis.message.ui.group.manager

internal class ComplexReorderableAddGroupAction(
    private val addGroup: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        addGroup()
    }
}
