package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.primary

// Clickable row with a title, an optional head image and an optional "go" arrow.
@Composable
private fun Item10(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    path: Any?,
    placeholder: Int,
    isShowGo: Boolean
) {
    // The caller's modifier comes first, so its padding or offsets sit outside the fixed
    // 50dp-high, full-width click area.
    Row(
        modifier = modifier.then(
            Modifier.fillMaxWidth().height(50.dp).debounceClickable { onClick() }
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            itemKey,
            Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.primary
        )
        // The weighted spacer takes all leftover width, pushing the image and arrow to the end
        // edge.
        Spacer(Modifier.weight(1f))
        // With a null path no image is drawn and no space is kept for it.
        if (path != null) {
            HeadImage(
                path,
                false,
                Modifier.padding(end = 5.dp).size(28.dp),
                placeholder = placeholder
            )
        }
        if (isShowGo) {
            Image(painterResource(R.drawable.common_go), null)
        }
        // Matches the title's 16dp start padding, so the row's end inset is the same.
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
fun ItemSwitchNoPaddingSlotIcon(
    modifier: Modifier,
    itemKey: String,
    isOpen: Boolean,
    isCard: Boolean = true,
    iconSlot: @Composable RowScope.() -> Unit = {},
    onOpenValueChange: (Boolean) -> Unit,
) {
    if (isCard) {
        // The card always fills the width at 50dp. The caller's modifier goes to the content
        // inside it, not to the card.
        ElevatedCard(
            Modifier.fillMaxWidth().height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            NoPaddingSlotIcon(
                modifier,
                itemKey,
                iconSlot,
                isOpen,
                onOpenValueChange,
            )
        }
    } else {
        NoPaddingSlotIcon(modifier, itemKey, iconSlot, isOpen, onOpenValueChange)
    }

}
