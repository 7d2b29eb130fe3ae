package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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

// Row item with a title, an icon slot and a switch on the right.
@Composable
private fun Item7(
    modifier: Modifier,
    itemKey: String,
    iconSlot: @Composable RowScope.() -> Unit,
    isOpen: Boolean,
    onOpenValueChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
        ,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = getPrimary(MaterialTheme.typography)
        )
        iconSlot()
        // The weighted spacer takes all leftover width, pushing the switch to the right edge while
        // the icon stays beside the title.
        Spacer(Modifier.weight(1f))
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        // Matches the title's 16dp start padding so both edges are inset equally.
        Spacer(Modifier.width(16.dp))
    }
}

// Clickable item, optionally wrapped in a white elevated card.
@Composable
fun ItemGo(
    modifier: Modifier,
    itemKey: String,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    if (isCard) {
        val colors = CardDefaults.cardColors(containerColor =  Color.White  )
        val shape = RoundedCornerShape(10.dp)
        // The card gets its own full-width 50dp size; the caller's modifier goes only to the inner
        // content, never to the card.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth()
                .height(50.dp),
            shape = shape,
            colors = colors
        ) {
            CardItem3(modifier, onClick, itemKey)
        }
    } else {
        // Same content without the card's background, shape or elevation.
        CardItem3(modifier, onClick, itemKey)
    }
}
