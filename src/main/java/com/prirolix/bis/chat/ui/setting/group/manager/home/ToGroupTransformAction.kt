/*
 * Callback object that forwards each invocation to its stored lambda, adding nothing.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class ToGroupTransformAction(
    private val toGroupTransformPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        toGroupTransformPage()
    }
}
