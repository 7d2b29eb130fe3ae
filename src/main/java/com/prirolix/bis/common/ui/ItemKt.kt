/*
 * Reusable Jetpack Compose building blocks for settings-style list rows, plus previews that render
 * sample layouts. ItemTextInner and ItemAnnotatedText each lay out a 50dp row with a key label at
 * the start and a hint at the end, and pass taps to the caller's onClick through
 * debounceClickable. BoxBgItem is a container that picks a corner shape from an integer type,
 * clips a primaryContainer background to it, may draw a divider, and then draws the caller's
 * content. The preview functions stack these pieces with ItemSwitch and WtOutlinedButton inside
 * WiseWorldsTheme.
 */
package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextA7
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.text99

// Clickable row holding a primary label on the left and a secondary label on the right.
@Composable
internal fun ItemTextInner(
    modifier: Modifier, onClick: () -> Unit, itemKey: String, hint: String
) {
    // The caller's modifier comes first in the chain, so its settings are applied before the full
    // width, the fixed 50dp height and the click handler are added.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .debounceClickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.getPrimary()
        )
        // The weighted spacer takes all leftover width, which pushes the hint to the end edge
        // however short the key is.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = hint,
            modifier = Modifier.padding(end = 16.dp),
            style = MaterialTheme.typography.getTextA7()
        )
    }
}

/**
 * Same layout as ItemTextInner, but the hint is an AnnotatedString so parts of it can carry their
 * own styles, and the row sits inside a white elevated card.
 */
@Composable
fun ItemAnnotatedText(
    modifier: Modifier,
    itemKey: String,
    hint: AnnotatedString,
    onClick: () -> Unit,
) {
    // The card builds its own fixed Modifier; the caller's modifier is applied only to the inner
    // Row.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable(onClick = { onClick() }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = itemKey,
                modifier = Modifier.padding(start = 16.dp),
                style = MaterialTheme.typography.getPrimary()
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = hint,
                modifier = Modifier.padding(end = 16.dp),
                style = MaterialTheme.typography.getTextA7()
            )
        }
    }
}

// type: 0 no rounding, 1 rounded top, 2 rounded bottom, 3 rounded all corners.
// The divider is drawn only for types 0 and 2, at the top or the bottom per lineIsTop.
@Composable
fun BoxBgItem(
    type: Int = 0,
    lineIsTop: Boolean = true,
    item: @Composable() (() -> Unit)
) {
    // For example, type 2 gives 12dp bottom corners and square top corners. Any value outside 0 to
    // 3, such as 5, falls back to square corners like 0.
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
    // Clipping happens before the background, so the background colour follows the rounded shape
    // and does not spill past the corners.
    Box(
        Modifier
            .clip(shape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // Types 1 and 3 skip the divider. Every other value draws one, including out-of-range
        // values that fall back to the square shape.
        if (type != 3 && type != 1) {
            if (lineIsTop) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 16.dp),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
            } else {
                // Aligning to BottomCenter puts the line along the bottom edge of the Box. The
                // start padding keeps a 16dp gap on the leading side in both branches.
                HorizontalDivider(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.BottomCenter),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.divE4
                )
            }
        }
        // Box draws later children on top of earlier ones, so the caller's content is painted over
        // the divider.
        item()
    }

}

/**
 * This preview builds its row directly instead of using the item composables: the first text takes
 * weight 1f, which pushes the coloured value and the 16dp trailing icon to the end.
 */
@Preview
@Composable
fun TestItemSub1() {
    WiseWorldsTheme {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = "使用积分", modifier = Modifier.weight(1f))
            Text(text = "使用3530", fontSize = 16.sp, color = Color(0xFF518AF3))
            Icon(
                painter = painterResource(id = com.prirolix.bis.common.R.drawable.common_go),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.text99,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * The state is created with remember inside the theme content, so it survives recomposition, and
 * each callback flips the stored Boolean.
 */
@Preview
@Composable
fun TestItemSwitch() {
    WiseWorldsTheme {
        val isEnable = remember {
            mutableStateOf(true)
        }
        ItemSwitch(Modifier, itemKey = "开启布防提醒", isOpen = isEnable.value, onOpenValueChange = {
            isEnable.value = !isEnable.value
        })
    }
}

@Preview
@Composable
fun TestItemSwitch1() {
    WiseWorldsTheme {
        val isEnable = remember {
            mutableStateOf(true)
        }
        ItemSwitch(Modifier, itemKey = "开启布防提醒", isOpen = isEnable.value, onOpenValueChange = {
            isEnable.value = !isEnable.value
        })
    }
}

/**
 * Shows a top-rounded BoxBgItem holding two switches, followed by a spaced outlined button.
 */
@Preview
@Composable
fun TestItemSwitchPrev() {
    WiseWorldsTheme {

        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(8.dp))
            BoxBgItem(type = 1) {
                Column(Modifier.fillMaxWidth()) {
                    // Both switches below read and toggle this single state, so tapping either one
                    // flips both.
                    val isEnable = remember {
                        mutableStateOf(true)
                    }
                    ItemSwitch(Modifier, itemKey = "开启布防提醒", isOpen = isEnable.value, onOpenValueChange = {
                        isEnable.value = !isEnable.value
                    })
                    ItemSwitch(Modifier, itemKey = "开启布防提醒", isOpen = isEnable.value, onOpenValueChange = {
                        isEnable.value = !isEnable.value
                    })
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The empty trailing lambda gives the button a click handler that does nothing.
            WtOutlinedButton(text = "取消") {}

        }
    }
}
