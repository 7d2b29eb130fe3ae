/*
 * Wraps a no-argument tab click callback and forwards each invocation unchanged.
 */
package com.prirolix.bis.friends.ui.friend

internal class GroupTabClick(private val onClickTab: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClickTab()
    }
}
