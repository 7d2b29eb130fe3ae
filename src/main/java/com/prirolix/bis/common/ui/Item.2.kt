package com.prirolix.bis.common.ui

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.prirolix.lib.base.ui.theme.getPrimary

@Composable
private fun Item8(modifier:Modifier,icon:Int,itemKey:String,isOpen:Boolean,onOpenValueChange:((Boolean)->Unit)){
    ElevatedCard(
        Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        // The caller's modifier goes on the inner Row, not on the card, so the card always keeps
        // its white 50dp frame.
        Row(
            modifier
                .fillMaxWidth()
                .height(50.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Color.Unspecified draws the icon resource in its own colors instead of tinting it.
            Icon(painter = painterResource(icon), "", modifier = Modifier
                .padding(start = 20.dp)
                .size(24.dp), tint = Color.Unspecified)
            Text(text = itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.getPrimary())
            // The weighted spacer takes all leftover width, so the switch stays at the right edge
            // however long itemKey is.
            Spacer(Modifier.weight(1f))
            CustomSwitch(isOpen,onOpenValueChange,47,24,2.dp)
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}

@Composable
fun ItemSwitchSlotIcon(modifier: Modifier, itemKey:String, isOpen:Boolean,isCard:Boolean = true, iconSlot: @Composable() (RowScope.() -> Unit) = {}, onOpenValueChange:((Boolean)->Unit)){
    // With isCard false, the same Item7 call is emitted without the card, so no elevation or white
    // background is added. Both branches pass the same arguments.
    if(isCard) {
        ElevatedCard(
            Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(Color.White)
        ) {
            Item7(modifier,itemKey,iconSlot,isOpen,onOpenValueChange)
        }
    }else{
        Item7(modifier,itemKey,iconSlot,isOpen,onOpenValueChange)
    }
}
