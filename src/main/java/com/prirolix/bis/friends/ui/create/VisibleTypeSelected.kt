/*
 * Reports whether this option's visibleType equals the current state value, reading that value at
 * each call.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.IntState

private class VisibleTypeSelected(
    private val visibleType: Int,
    private val currentVisibleType: IntState
) : () -> Boolean {
    override fun invoke(): Boolean = visibleType == currentVisibleType.intValue
}
