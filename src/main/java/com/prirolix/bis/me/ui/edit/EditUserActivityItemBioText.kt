package com.prirolix.bis.me.ui.edit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.ui.theme.text8b

// AnimatedVisibility 的 content 参数：个性签名内容
internal fun EditUserActivityItemBioText(
    bio: String
): @Composable AnimatedVisibilityScope.() -> Unit = {
    // Modifier order matters here. The first padding leaves a 5dp gap above the grey rounded
    // box. The last padding insets the text 16dp on every side inside it. Swapping them would
    // paint the gap grey and leave the text flush against the edges.
    Text(
        text = bio,
        modifier = Modifier
            .padding(top = 5.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                ColorUtils.commonBg,
                RoundedCornerShape(10.dp)
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
        style = MaterialTheme.typography
            .text8b
            .copy(
                color = Color(0xFF999999)
            )
    )
}
