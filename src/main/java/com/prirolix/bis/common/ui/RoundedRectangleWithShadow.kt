/*
 * Wraps content in a full-width white card with 10 dp rounded corners and a soft shadow, lifted
 * above the navigation bar. The modifier order matters. The inset padding and the 15 dp margin
 * come first, so the shadow is drawn inside them. The shadow is not clipped, so it spreads past
 * the card's edge. The clip that follows keeps the white background and the content inside the
 * rounded shape.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RoundedRectangleWithShadow(
    ambientColor: Color = Color(0xCCE6EAF5),
    spotColor: Color = Color(0xCCE6EAF5),
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(
        modifier = modifier
            .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
            .padding(15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(10.dp),
                clip = false,
                ambientColor = ambientColor,
                spotColor = spotColor
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White),
        content = content,
        contentAlignment = Alignment.TopStart
    )
}
