/*
 * Wraps a no-argument click callback and calls it unchanged each time it is invoked.
 */
package com.prirolix.bis.friends.ui.self

internal class GroupTabOnClickAction(
    private val onClickTab: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClickTab()
    }
}
