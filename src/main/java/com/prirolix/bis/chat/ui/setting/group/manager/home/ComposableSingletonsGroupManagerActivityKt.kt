package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Four identical 12 dp transparent dividers, used only as vertical spacing between list items.
 * Each is its own value, so editing one leaves the other three unchanged.
 */
object ComposableSingletonsGroupManagerActivityKt {
    //<editor-fold desc="GroupManagerActivityKt Block">

    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    //</editor-fold>
}
