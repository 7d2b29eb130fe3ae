/*
 * Wraps a no-argument callback so the add-group tab click forwards to it.
 */
package com.prirolix.bis.friends.ui.self

class DynamicSelfHomeActivityAddGroupTabClick(onClick: () -> Unit) : () -> Unit {
    private val onClickAddGroup: () -> Unit

    override fun invoke() {
        onClickAddGroup()
    }

    init {
        onClickAddGroup = onClick
    }
}
