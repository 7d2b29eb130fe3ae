package com.prirolix.bis.common.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.getPrimary

/**
 * ALL is 3, which is TOP (1) and BOTTOM (2) combined bitwise.
 */
const val NONE = 0
const val TOP = 1
const val BOTTOM = 2
const val ALL = 3

@Composable
fun ItemSwitch(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    onOpenValueChange: (Boolean) -> Unit,
) {
    if (isCard) {
        // A white container replaces the theme's default card color.
        val elevatedCardColors = CardDefaults.cardColors(
            containerColor = Color.White
        )
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp), // 圆角
            colors = elevatedCardColors
        ) {
            // The caller's modifier is applied to the inner row, not the card; the card always
            // uses its own full-width, 50dp-high modifier.
            ItemSwitchItem(modifier, itemKey, isOpen, onOpenValueChange)
        }
    } else {
        ItemSwitchItem(modifier, itemKey, isOpen, onOpenValueChange)
    }
}

@Composable
private fun ItemSwitchItem(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    onOpenValueChange: (Boolean) -> Unit
) {
    Row(
        modifier
            .fillMaxWidth()
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = getPrimary(MaterialTheme.typography)
        )
        // The weighted spacer takes all free width, so the switch always sits at the row's end
        // however long the label is.
        Spacer(modifier = Modifier.weight(1f))
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        // This trailing gap matches the label's 16dp start padding, keeping both edges inset
        // equally.
        Spacer(modifier = Modifier.width(16.dp))
    }
}

@Composable
fun ItemSwitch(
    modifier: Modifier,
    @DrawableRes icon: Int,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    onOpenValueChange: (Boolean) -> Unit,
) {
    if (isCard) {
        Item8(modifier, icon, itemKey, isOpen, onOpenValueChange)
    } else {
        Item8(modifier, icon, itemKey, isOpen, onOpenValueChange)
    }
}
