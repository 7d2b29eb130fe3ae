/*
 * Binds a fixed tab index into a no-argument click callback that passes that index to onClickTab.
 */
package com.prirolix.bis.friends.ui.self

internal class GroupTabIndexClickAction(
    private val onClickTab: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClickTab(index)
    }
}
