/*
 * Supplies small composables for the search box: a fixed-size leading icon, and an IDE preview
 * that renders SearchCompose with an empty query and a no-op callback.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R

/**
 * 搜索框左侧的搜索图标
 */
@Composable
internal fun SearchLeadingIcon() {
    // Color.Unspecified turns off tinting, so the drawable keeps its own colors instead of taking
    // the surrounding content color. Accessibility services read the label "search".
    Icon(
        painter = painterResource(R.drawable.common_search),
        contentDescription = "search",
        modifier = Modifier.size(16.dp),
        tint = Color.Unspecified
    )
}

/**
 * 搜索框预览：铺满宽度、80dp 高、空内容
 */
@Preview
@Composable
fun SearchComposePreview() {
    SearchCompose(Modifier.fillMaxWidth().height(80.dp), "", {})
}
