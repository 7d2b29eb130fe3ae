/*
 * Builds bottom action sheets in Compose. Each sheet is a column with a rounded card of tappable
 * rows, a spacer gap, a second rounded card holding a single cancel row, and a bottom gap. Every
 * row is drawn by Item, which centres a label in a full-width 56dp tap target and passes taps to a
 * lambda from the caller. The sheets keep no state, and the caller decides what each lambda does.
 */
package com.prirolix.bis.me.ui.collect.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.prirolix.lib.base.ui.theme.divE6
import com.prirolix.lib.base.ui.theme.error
import com.prirolix.lib.base.ui.theme.primary

/**
 * Draws one action row. The clickable modifier comes after fillMaxWidth and height, so the whole
 * 56dp full-width strip takes taps, not only the text. The style defaults to the theme's primary
 * typography, and delete rows pass the error style instead.
 */
@Composable
fun Item(text: String, style: TextStyle = MaterialTheme.typography.primary, click: () -> Unit) {

    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { click() }, contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = style)
    }
}

/**
 * Four-action sheet (forward, multi-select, pin, delete) plus cancel. The third label comes from
 * top, which defaults to the pin text, so a caller can change that label while taps still go to
 * setTop.
 */
@Composable
fun OperatorColumnCompose(
    top: String="置顶",
    forward: () -> Unit,
    moreSelect: () -> Unit,
    setTop: () -> Unit,
    delete: () -> Unit,
    cancel: () -> Unit,
) {
    Column {
        // Padding comes before background, so the rounded card is inset 12dp from the start, end
        // and top instead of filling the full width.
        Column(
            Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                )
        ) {
            Item("转发", click = forward)
            // The 0.5dp dividers sit only between rows, so three of them separate the four actions
            // here.
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("多选", click = moreSelect)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item(top, click = setTop)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("删除", style = MaterialTheme.typography.error, click = delete)
        }

        // This divider uses an unspecified colour and serves only as an 8dp vertical gap between
        // the action card and the cancel card.
        HorizontalDivider(thickness = 8.dp, color = Color.Unspecified)

        // The cancel card has no top padding because the gap above already spaces it.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Item("取消", click = cancel)
        }

        // Leaves a 12dp gap below the cancel card.
        HorizontalDivider(thickness = 12.dp, color = Color.Unspecified)
    }
}

/**
 * Two-action variant (forward, delete) with the same card, gap and cancel layout. Unlike
 * OperatorColumnCompose, it also places dividers above the first row and below the last.
 */
@Composable
fun OptionalBottomContent(
    edit: () -> Unit,
    forward: () -> Unit,
    delete: () -> Unit,
    cancel: () -> Unit
) {
    Column {
        Column(
            Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                )
        ) {
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("转发", click = forward)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("删除", style = MaterialTheme.typography.error, click = delete)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
        }

        HorizontalDivider(thickness = 8.dp, color = Color.Unspecified)

        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Item("取消", click = cancel)
        }

        HorizontalDivider(thickness = 12.dp, color = Color.Unspecified)
    }
}

/**
 * Three-action variant (edit, forward, delete) with the same layout. A divider follows every row,
 * including the last, so the card ends with a line above its bottom edge.
 */
@Composable
fun NoteEditBottomContent(
    edit: () -> Unit,
    exportImage: () -> Unit,
    forward: () -> Unit,
    delete: () -> Unit,
    cancel: () -> Unit
) {
    Column {
        Column(
            Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                )
        ) {
            Item("编辑", click = edit)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("转发", click = forward)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
            Item("删除", style = MaterialTheme.typography.error, click = delete)
            HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.divE6)
        }
        HorizontalDivider(thickness = 8.dp, color = Color.Unspecified)
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Item("取消", click = cancel)
        }

        HorizontalDivider(thickness = 12.dp, color = Color.Unspecified)
    }
}
