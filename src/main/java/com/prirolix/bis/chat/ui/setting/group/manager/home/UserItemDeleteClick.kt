/*
 * Wraps a delete action as a Function0, so every invocation forwards straight to it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

@Suppress("RemoveExplicitTypeArguments")
internal class UserItemDeleteClick(
    private val del2LimitTalkList: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        del2LimitTalkList.invoke()
    }
}
