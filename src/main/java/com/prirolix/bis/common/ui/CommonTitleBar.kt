/*
 * A reusable Compose title bar that paints one background (color and shape) across an optional
 * status-bar spacer and a fixed 44dp bar. Inside the bar, a start-aligned row holds a back-style
 * icon button, the title and a number. An end-aligned slot holds caller-supplied actions. The
 * caller's modifier reaches only the 44dp bar, not the background column. The preview renders it
 * with default icon and colors.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R

/**
 * A null in any optional style parameter falls back to a default: the theme's primaryContainer,
 * RectangleShape, the bundled back drawable, or no tint.
 */
@Composable
fun UICommonTitleBar(
    title: String,
    containerColor: Color? = null,
    shape: Shape? = null,
    action: @Composable (RowScope.() -> Unit)? = null,
    tint: Color? = null,
    icon: Painter? = null,
    number: String = "",
    useTopPadding: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The background sits on the Column rather than the bar, so it also fills the area behind the
    // status-bar spacer.
    Column(
        modifier = Modifier.background(
            containerColor ?: MaterialTheme.colorScheme.primaryContainer,
            shape ?: RectangleShape,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        if (useTopPadding) {
            // The spacer's height is the status bar's top inset, so the bar's content sits below
            // it. Pass useTopPadding = false when a parent already applies that inset.
            Spacer(Modifier.height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding()))
        }

        // The caller's modifier comes before the fixed height. With padding(top = 8.dp), as in the
        // preview, the box measures 8 + 44 = 52dp.
        Box(
            modifier = modifier.then(
                Modifier
                    .height(44.dp)
                    .fillMaxWidth()
            ),
            contentAlignment = Alignment.Center
        ) {
            // Both rows share one Box. This row is anchored start and the action row end, so they
            // lie over each other in the same space.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = {  onClick?.invoke() },
                    modifier = Modifier
                        .size(48.dp),

                    ) {
                    Icon(
                        painter = icon ?: painterResource(id = R.drawable.common_title_back),
                        contentDescription = "Localized description",
                        modifier = Modifier.size(40.dp),
                        tint = tint ?: Color.Unspecified,
                    )
                }
                Text(
                    text = title,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
                // With the default empty number this Text takes no width, so the title is left
                // alone.
                Text(
                    text = number,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge,
                )
            }
            Row(
                modifier = Modifier
                    .widthIn(min = 20.dp, max = 92.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The action runs with this Row as its receiver, so it can use RowScope modifiers.
                action?.invoke(this)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewUICommonTitleBar() {
    UICommonTitleBar(
        title = "sdddddd",
        modifier = Modifier.padding(top = 8.dp),
        onClick = {

        }
    )
}
