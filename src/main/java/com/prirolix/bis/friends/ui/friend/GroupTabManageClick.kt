/*
 * Forwards each invocation to the wrapped manage-click callback, with no arguments.
 */
package com.prirolix.bis.friends.ui.friend

internal class GroupTabManageClick(private val onClickManage: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClickManage()
    }
}
