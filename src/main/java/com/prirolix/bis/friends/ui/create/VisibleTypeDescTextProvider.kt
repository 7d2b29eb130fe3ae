/*
 * Picks the string resource that describes the current visibility type, reading the shared
 * IntState on each call.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.IntState

import com.prirolix.bis.friends.R

internal class VisibleTypeDescTextProvider(
    private val visibleType: IntState,
) : () -> Int {
    override operator fun invoke(): Int {
        // Type 4 shows no description; unknown types fall back to public
        return when (visibleType.intValue) {
            2 -> R.string.dynamic_create_visible_private
            3 -> R.string.dynamic_create_visible_part_visible
            // This resource comes from the common module's R, not this module's.
            4 -> com.prirolix.bis.common.R.string.common_empty_text
            else -> R.string.dynamic_create_visible_public
        }
    }
}
