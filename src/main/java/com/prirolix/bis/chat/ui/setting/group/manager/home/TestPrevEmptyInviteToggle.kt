/*
 * Accepts any Boolean and returns without acting on it.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

@Suppress("RemoveExplicitTypeArguments")
internal object TestPrevEmptyInviteToggle : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
