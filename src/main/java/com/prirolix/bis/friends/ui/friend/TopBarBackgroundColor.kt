/*
 * Computes the top bar's white background from the lazy list's scroll position. It is fully opaque
 * once the first item has scrolled away, and otherwise fades in with the scroll offset into the
 * first item.
 */
package com.prirolix.bis.friends.ui.friend

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.Color

internal class TopBarBackgroundColor(
    private val listState: LazyListState,
    private val topBarHeightPx: Float
) : Function0<Color> {
    override fun invoke(): Color {
        val backgroundColor: Color
        if (this.listState.firstVisibleItemIndex > 0) {
            backgroundColor = Color.White.copy(alpha = 1.0f)
        } else {
            val currentScrollY = this.listState.firstVisibleItemScrollOffset.toFloat()
            // Example: an offset of 60 px with a 120 px bar gives alpha 0.5, and 240 px clamps to
            // 1.
            val fraction = (currentScrollY / this.topBarHeightPx).coerceIn(0.0f, 1.0f)
            Log.e(
                "dynamic",
                "UpdateTopBarBackground:" + this.listState.firstVisibleItemIndex + currentScrollY + " " + fraction
            )
            backgroundColor = Color.White.copy(alpha = fraction)
        }
        return backgroundColor
    }
}
