/*
 * Accepts any String and returns without doing anything.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

@Suppress("RemoveExplicitTypeArguments")
internal object TestPrevEmptyGroupModelSelect : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
