/*
 * Gives a fallback image width of zero Dp.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// LocalDynamicImageWidth 的默认值（0.dp）
internal object DynamicImageWidthDefault : () -> Dp {
    override fun invoke() = 0.dp
}
