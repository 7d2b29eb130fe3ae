/*
 * Holds shared composable lambdas for the top bar: three empty row-scoped slots and one that draws
 * the back icon.
 */
package com.prirolix.bis.tuichat.classicui.widget.input.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R

/**
 * Shared composable lambdas used by the top bar.
 */
internal object ComposableSingletonsTopBarFragmentKt {
    @JvmField
    val lambda1: @Composable RowScope.() -> Unit = {}
    @JvmField
    val lambda2: @Composable RowScope.() -> Unit = {}
    @JvmField
    val lambda3: @Composable RowScope.() -> Unit = {}
    /**
     * Color.Unspecified skips tinting, so the drawable keeps its own colours at 40dp, the same as
     * the back icon drawn by LifeCompose.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        val common_title_back = R.drawable.common_title_back
        Icon(painterResource(common_title_back), "back", Modifier.size(40.dp), Color.Unspecified)
    }

}
