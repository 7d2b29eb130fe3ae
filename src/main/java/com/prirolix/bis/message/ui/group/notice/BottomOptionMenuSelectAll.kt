/*
 * Wraps the selectAll callback as a no-argument function that simply forwards each call.
 */
package com.prirolix.bis.message.ui.group.notice

class BottomOptionMenuSelectAll(
    private val selectAll: () -> Unit
) : Function0<Unit> {
    override fun invoke() = selectAll()
}
