/*
 * Wraps a click callback as a function object that forwards each invocation to it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.report

internal class GroupItemClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
