package com.prirolix.bis.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.borderColor
import com.prirolix.lib.base.ui.theme.primary

// Shows an item switch row either inside an elevated white card or as a bare row.
@Composable
fun ItemSubSwitchGo(modifier: Modifier, itemKey: String, isOpen: Boolean, isCard: Boolean = true, onOpenValueChange: (Boolean) -> Unit) {
    if (isCard) {
        ElevatedCard(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            modifier = Modifier.fillMaxWidth().height(50.dp)
        ) {
            // The caller's modifier goes to the row, not the card.
            Item09(modifier, itemKey, isOpen, onOpenValueChange)
        }
    } else {
        Item09(modifier, itemKey, isOpen, onOpenValueChange)
    }
}

@Composable
private fun Item09(modifier: Modifier, itemKey: String, isOpen: Boolean, onOpenValueChange: (Boolean) -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier.then(Modifier.fillMaxWidth().height(50.dp))
    ) {
        // Padding comes before background, so only a 16dp-wide, 1dp-high line is tinted, set 16dp
        // in from the start edge. Swapping the order would tint the gap too.
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(16.dp)
                .height(1.dp)
                .background(MaterialTheme.colorScheme.borderColor)
        )
        Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.primary)
        // Takes all leftover width, pinning the switch to the end.
        Spacer(modifier = Modifier.weight(1f))
        CustomSwitch(isOpen, onOpenValueChange, 47, 24, 2.dp)
        Spacer(modifier = Modifier.width(16.dp))
    }
}
