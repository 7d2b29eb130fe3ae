package com.prirolix.bis.common.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 添加阴影
 */
fun commonShadow(shardR : Dp) : Modifier{
    // The shadow is drawn outside the shardR rounded outline (clip = false), and the following clip
    // trims only the content to that same shape.
    return  Modifier
        .shadow(
            elevation = 10.dp,
            shape = RoundedCornerShape(shardR),
            clip = false,
            ambientColor = Color(0xCCE6EAF5),
            spotColor = Color(0xCCE6EAF5)
        )
        .clip(RoundedCornerShape(shardR))
}
