/*
 * A stateless callback singleton with an empty body, for a row's delete slot.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

/**
 * Does nothing when invoked.
 */
@Suppress("RemoveExplicitTypeArguments")
internal object UserItemPrevEmptyDelete : Function0<Unit> {
    override fun invoke() {
    }
}
