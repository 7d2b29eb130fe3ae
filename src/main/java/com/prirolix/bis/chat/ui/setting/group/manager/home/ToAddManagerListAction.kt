/*
 * Callback object that forwards each invocation unchanged to the lambda it holds.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class ToAddManagerListAction(
    private val toAddManagerListPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        toAddManagerListPage()
    }
}
