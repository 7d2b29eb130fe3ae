/*
 * Reports whether this tab's fixed index equals the selected index, which is read from the
 * IntState on each call.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.IntState

internal class GroupTabSelectedCheck(
    private val index: Int,
    private val selectedIndex: IntState,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return index == selectedIndex.intValue
    }
}
