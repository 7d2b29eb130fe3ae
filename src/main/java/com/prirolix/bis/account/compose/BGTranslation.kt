/*
 * Lays out a screen with a header image behind a transparent title bar. An outer Box stacks three
 * layers in order: a full-screen colored background with the image across the top, then a
 * transparent Scaffold holding the title bar and the caller's column content, then boxContent on
 * top of both.
 */
package com.prirolix.bis.account.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.ui.UICommonTitleBar

/**
 * The modifier parameter reaches only the inner Column, not the outer Box or the Scaffold. finish
 * runs from the title bar's onClick.
 */
@Composable
fun BGTranslation(
    containerBgColor: Color,
    @DrawableRes titleBg: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
    boxContent: @Composable BoxScope.() -> Unit,
    finish: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(containerBgColor)) {
            // Crop keeps the aspect ratio while filling the full width and 278 dp of height,
            // trimming any overflow.
            Image(
                painter = painterResource(id = titleBg),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(278.dp),
                contentScale = ContentScale.Crop
            )
        }
        // Both the Scaffold and its container are transparent, so the background layer drawn
        // before it stays visible.
        Scaffold(
            modifier = Modifier
                .background(Color.Transparent),
            topBar = {
                UICommonTitleBar(title = "", containerColor = Color.Transparent, onClick = { finish() })
            },
            containerColor = Color.Transparent
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the top inset from the Scaffold's padding is applied, so content starts
                // below the title bar.
                Spacer(Modifier.height(it.calculateTopPadding()))
                content()
            }
        }
        // boxContent is declared last, so it draws above the Scaffold and can align itself through
        // BoxScope against the whole screen.
        boxContent()
    }
}
