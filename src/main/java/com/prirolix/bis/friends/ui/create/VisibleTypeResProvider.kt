/*
 * Chooses the visibility icon: the invisible drawable for type 4, and the visible drawable for
 * every other value of the shared IntState.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.IntState

import com.prirolix.bis.friends.R

internal class VisibleTypeResProvider(
    private val visibleType: IntState
) : () -> Int {
    override operator fun invoke(): Int {
        return if (visibleType.intValue == 4) {
            R.drawable.dynamic_ic_create_invisible
        } else {
            R.drawable.dynamic_ic_create_visible
        }
    }
}
