package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.utils.ColorUtils
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
fun NoPaddingSlotIcon(
    modifier: Modifier,
    itemKey: String,
    iconSlot: @Composable RowScope.() -> Unit,
    isOpen: Boolean,
    onOpenValueChange: ((Boolean) -> Unit),
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.getPrimary())
        iconSlot()
        // The weighted spacer takes all leftover width, which pushes the switch to the row's end.
        Spacer(Modifier.weight(1f))
        // At height 24 the thumb is 19.2dp.
        CustomSwitch(isChecked = isOpen, onCheckedChange = onOpenValueChange, width = 47, height = 24, padding = 2.dp)
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
fun CustomSwitch(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    width: Int = 50,
    height: Int = 30,
    padding: Dp = 2.dp,
) {
    // width and height are read as dp. The thumb is 0.8 of height, so the default 30 gives a 24dp
    // thumb.
    val baseModifier = Modifier
        .width(width.dp)
        .height(height.dp)
    val thumbColor = Color.White
    val trackColor = if (isChecked) ColorUtils.commonBtnBg else ColorUtils.commonBtnBgDDD

    // The switch holds no state: the thumb moves only when the caller feeds the new value back as
    // isChecked. Alignment puts the thumb at the end when on and at the start when off.
    Box(
        contentAlignment = if (isChecked) {
            Alignment.CenterEnd
        } else {
            Alignment.CenterStart
        },
        modifier = baseModifier
            .background(trackColor, CircleShape)
            .clickable { onCheckedChange(!isChecked) }
    ) {
        // 小圆点
        Box(
            modifier = Modifier
                .padding(start = padding, end = padding)
                .size((height * 0.8).dp)
                .background(thumbColor, CircleShape)
        )
    }
}
