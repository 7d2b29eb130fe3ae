/*
 * Wraps the manage-group callback in a function object that forwards invocations.
 */
package com.prirolix.bis.friends.ui.self

internal class ManageGroupClick(private val onClickManage: () -> Unit) : () -> Unit {
    override fun invoke() = onClickManage()
}
