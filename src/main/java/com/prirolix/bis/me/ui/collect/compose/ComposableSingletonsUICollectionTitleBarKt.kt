/*
 * Provides two composable icons for a collection title bar, each held as a single lambda instance
 * in an object field so the same value can be reused wherever it is passed.
 */
package com.prirolix.bis.me.ui.collect.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R

object ComposableSingletonsUICollectionTitleBarKt {
    /**
     * Back icon fixed at 40 dp; Color.Unspecified draws the drawable in its own colors instead of
     * tinting it.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.common_title_back),
            contentDescription = "Localized description",
            modifier = Modifier.size(40.dp),
            tint = Color.Unspecified
        )
    }
    /**
     * More-options icon with no size modifier, so Icon's default sizing for the painter applies.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.chat_reply_more_icon),
            contentDescription = "Localized description",
            tint = Color.Unspecified
        )
    }
}
