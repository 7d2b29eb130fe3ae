package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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

@Composable
private fun CardItem3(modifier: Modifier, onClick: () -> Unit,itemKey:String,
) {
    Row(modifier = modifier
        .fillMaxWidth()
        .height(50.dp)
        .debounceClickable() {
            onClick()
        },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(itemKey, modifier = Modifier.padding(start = 16.dp), style = MaterialTheme.typography.primary)
        // The weighted spacer takes the leftover width, pushing the arrow to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // A null description makes accessibility services treat the arrow as decorative.
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier =Modifier.padding(end=16.dp)
        )
    }
}


// Shows the item either inside a raised white card or as a plain row.
@Composable
fun ItemText(modifier: Modifier,itemKey:String,hint:String,isCard:Boolean=true,onClick:()->Unit){
    if(isCard){
        // The caller's modifier is not applied to the card; it goes to the inner content, while
        // the card always fills the width at a fixed 50.dp height.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            ) {
            // Both branches pass the same arguments, so only the surrounding container differs.
            ItemTextInner(modifier,onClick,itemKey,hint)
        }
    }else{
        ItemTextInner(modifier,onClick,itemKey,hint)
    }

}
