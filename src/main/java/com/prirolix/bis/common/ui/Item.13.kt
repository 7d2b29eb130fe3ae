package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextA7

@Composable
fun ItemLeftIconTextGo(
    modifier: Modifier,
    @DrawableRes leftIcon: Int = R.drawable.common_ic_default_user_avatar,
    itemKey: String,
    hint: String,
    onClick: () -> Unit,
) {
    // The card always fills the width at 50dp, whatever modifier the caller passes.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // The caller's modifier goes on the Row, not the card, and comes before the fixed size and
        // click handler, so caller padding shrinks the clickable area inside the 50dp card.
        Row(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .debounceClickable(onClick = onClick)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unspecified tint draws the icon in its own colors instead of the current content
            // color.
            Icon(
                painter = painterResource(id = leftIcon), contentDescription = "",
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp),
                tint = Color.Unspecified
            )
            Text(
                text = itemKey, modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.getPrimary()
            )
            // weight(1f) gives the hint all leftover width, which pushes the arrow to the right
            // edge. A long hint is cut to one ellipsized line so the row keeps its 50dp height.
            Text(
                text = hint,
                modifier = Modifier
                    .padding(start = 4.dp, end = 4.dp)
                    .weight(1f), textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.getTextA7()
            )
            Image(
                painter = painterResource(id = R.drawable.common_go),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp)
            )
        }
    }
}

@Preview(showSystemUi = false, showBackground = false)
@Composable
fun ItemLeftIconTextGoPrev() {
    WiseWorldsTheme {
        // The unnamed title string fills itemKey by its position.
        ItemLeftIconTextGo(
            modifier = Modifier,
            leftIcon = R.drawable.common_ic_default_user_avatar,
            "系统设置",
            hint = "男",
            onClick = {}
        )
    }
}

@Preview
@Composable
fun TestItemGo() {
    WiseWorldsTheme {
        WiseWorldsItemGo(
            modifier = Modifier,
            title = "昵称",
            rightText = "小王子",
            onClick = {}
        )
    }
}

@Preview
@Composable
fun TestItemSub() {
    WiseWorldsTheme {
        WiseWorldsSubLabel(
            modifier = Modifier,
            title = "最长保存6个月",
        )
    }
}
