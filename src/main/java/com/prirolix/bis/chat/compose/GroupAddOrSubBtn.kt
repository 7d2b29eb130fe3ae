/*
 * Shows a drawable as a square tappable button 16 dp below the content above it, and passes taps
 * to the caller through debounceClickable.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.utils.debounceClickable

/**
 * Callers can pass only click, and resId then falls back to the chat_group_add drawable.
 */
@Composable
fun GroupAddOrSubBtn(resId: Int = R.drawable.chat_group_add, click: () -> Unit) {
    Box(modifier = Modifier
        .padding(top = 16.dp)
        .aspectRatio(1f)
        .debounceClickable {
            click.invoke()
        }, contentAlignment = Alignment.TopCenter) {
        Image(painter = painterResource(resId), "")
    }
}
