/*
 * Chooses the visibility text colour from the shared IntState: the theme ERROR colour for type 4,
 * and titleFontColor for every other value, including unknown ones.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.IntState
import androidx.compose.ui.graphics.Color

import com.prirolix.lib.base.ui.theme.ERROR
import com.prirolix.lib.base.ui.theme.titleFontColor

internal class VisibleTypeTextColorProvider(
    private val visibleType: IntState
) : () -> Color {
    override operator fun invoke(): Color {
        return if (visibleType.intValue == 4) {
            ERROR
        } else {
            titleFontColor
        }
    }
}
