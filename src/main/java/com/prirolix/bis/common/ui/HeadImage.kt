/*
 * Draws a circular avatar inside a 48dp box and loads it asynchronously through Coil's
 * `AsyncImage`. The model is either the caller's own value or an avatar address built from `path`.
 * A small group badge appears in the bottom-end corner for offline group avatars. The same
 * placeholder drawable shows while loading and when loading fails.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.R

@Composable
fun HeadImage(
    path: Any?,
    isOnline: Boolean,
    modifier: Modifier = Modifier,
    isLocal: Boolean = false,
    isGroup: Boolean = false,
    placeholder: Int = R.drawable.common_ic_default_user_avatar
) {
    // The 48dp size comes after the caller's modifier, so a size set earlier by the caller takes
    // precedence.
    Box(modifier.size(48.dp), contentAlignment = Alignment.Center) {
        // With `isLocal`, `path` reaches Coil unchanged as any model type. Otherwise it is turned
        // into a string, with null kept as null, before `AppConfig.getUserAvatar` builds the
        // address.
        val url = if (isLocal) path else {
            AppConfig.getUserAvatar(path?.toString())
        }
        // The padding before the border keeps the 2dp ring inside the box. The clip afterwards
        // crops the image to the circle, and Crop scaling fills it without empty bands.
        AsyncImage(
            model = url, contentDescription = "avatar",
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp)
                .border(
                    2.dp,
                    // 使用 brush 作为边框颜色
                    Brush.linearGradient(listOf(Color(4290461172), Color(4284322290))),
                    CircleShape
                )
                .clip(CircleShape),
            placeholder = painterResource(id = placeholder),
            error = painterResource(id = placeholder),
            contentScale = ContentScale.Crop,
        )
        // The badge needs both conditions, so an online group avatar shows no badge.
        if (!isOnline && isGroup) {
            Image(
                painter = painterResource(R.drawable.common_ic_group_tag),
                contentDescription = "group tag",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 1.dp, bottom = 1.dp)
                    .size(15.dp)
            )
        }
    }
}
