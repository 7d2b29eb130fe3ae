package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.text99

// type: 0 no rounding, 1 rounded top, 2 rounded bottom, 3 rounded all corners.
// The divider is drawn only for types 0 and 2, at the top or the bottom per lineIsTop.
@Composable
fun BoxBgItem(
    type: Int = 0,
    lineIsTop: Boolean = true,
    item: @Composable() (() -> Unit)
) {
    // Any value outside 0..3 falls through to square corners, the same as type 0.
    val shape = when (type) {
        0 -> {
            RoundedCornerShape(0.dp)
        }

        1 -> {
            RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
        }

        2 -> {
            RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)
        }

        3 -> {
            RoundedCornerShape(12.dp)
        }

        else -> RoundedCornerShape(0.dp)
    }
    // clip must come before background so the fill follows the rounded shape; in the other order
    // the corners would be painted square.
    Box(
        Modifier
            .clip(shape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Any type outside 0..3 also gets the divider, since only 1 and 3 are excluded here.
        if (type != 3 && type != 1) {
            if (lineIsTop) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
            } else {
                // BottomCenter puts the divider on the item's bottom edge. The 16dp start padding
                // keeps the same left inset as the top divider.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.BottomCenter),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
            }
        }
        // Drawn after the divider, so the item paints over it where they overlap. The Box takes
        // the item's size, which sets where the divider lands.
        item()
    }

}

@Preview
@Composable
fun TestItemSub1() {
    WiseWorldsTheme {
        Item(title = "使用积分", item = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = "使用3530", fontSize = 16.sbp, color = Color(0xFF518AF3))
            }
        }, rightItem = {
            Icon(
                painter = painterResource(id = com.golden.tang.lib.R.drawable.icon_arrow_right),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.text99,
                modifier = Modifier.size(16.dp)
            )
        })
    }
}

@Preview
@Composable
fun TestItemSwitch() {
    WiseWorldsTheme {
        val isEnable = remember {
            mutableStateOf(true)
        }
        // The callback inverts the stored value rather than using what the switch reports.
        ItemSwitch(title = "开启布防提醒", checkedChange = {
            isEnable.value = !isEnable.value
        }, isEnable = isEnable.value)
    }
}

@Preview
@Composable
fun TestItemSwitch1() {
    WiseWorldsTheme {
        val isEnable = remember {
            mutableStateOf(true)
        }
        ItemSwitch(title = "开启布防提醒", checkedChange = {
            isEnable.value = !isEnable.value
        }, isEnable = isEnable.value)
    }
}

@Preview
@Composable
fun TestItemSwitchPrev() {
    WiseWorldsTheme {

        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(8.dp))
            // Type 1 rounds only the top corners and draws no divider.
            BoxBgItem(type = 1) {
                Column(Modifier.fillMaxWidth()) {
                    // One state drives both switches, so toggling either one flips both.
                    val isEnable = remember {
                        mutableStateOf(true)
                    }
                    ItemSwitch(title = "开启布防提醒", checkedChange = {
                        isEnable.value = !isEnable.value
                    }, isEnable = isEnable.value)
                    ItemSwitch(title = "开启布防提醒", checkedChange = {
                        isEnable.value = !isEnable.value
                    }, isEnable = isEnable.value)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            OutLineBtn(text = "取消")

        }
    }
}
