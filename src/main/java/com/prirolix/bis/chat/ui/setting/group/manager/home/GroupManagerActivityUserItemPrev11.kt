package com.prirolix.bis.chat.ui.setting.group.manager.home

/**
 * Does nothing when invoked.
 */
@Suppress("RemoveExplicitTypeArguments")
internal object GroupManagerActivityUserItemPrev11 : Function0<Unit> {
    override fun invoke() {
    }
}
