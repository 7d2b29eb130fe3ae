/*
 * Chooses the visibility label resource: the part-invisible string for type 4, and the generic
 * visible string for every other value.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.IntState

import com.prirolix.bis.friends.R

internal class VisibleTypeTextProvider(private val visibleType: IntState) : () -> Int {
    override operator fun invoke(): Int {
        return if (visibleType.intValue == 4) {
            R.string.dynamic_create_visible_part_invisible
        } else {
            R.string.dynamic_create_visible
        }
    }
}
