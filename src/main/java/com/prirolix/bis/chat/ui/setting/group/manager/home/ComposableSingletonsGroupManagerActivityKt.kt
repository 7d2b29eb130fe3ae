/*
 * Holds four identical composable lambdas, each drawing a transparent 12 dp horizontal divider.
 * They serve as vertical spacing between sections of a lazy list.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsGroupManagerActivityKt {
    //<editor-fold desc="GroupManagerActivityKt Block">

    internal val gapAfterLimit: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    /**
     * Each is a stored lambda value on an object, so the same instance is handed to the lazy list
     * on every composition. All four render the same gap, so changing its size means editing each
     * one.
     */
    internal val gapAfterSecurity: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    internal val gapAfterPrivacy: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    internal val gapAfterMembers: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(thickness = 12.dp, color = Color.Transparent)
    }

    //</editor-fold>
}
