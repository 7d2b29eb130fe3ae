/*
 * Binds a tab index to a click callback, so each invocation passes that index.
 */
package com.prirolix.bis.friends.ui.friend

internal class GroupTabRowClick(
    private val onClickTab: (Int) -> Unit,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        onClickTab(this.index)
    }
}
