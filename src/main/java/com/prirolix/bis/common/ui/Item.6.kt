package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextA7

/**
 * 标题右箭头
 */
@Composable
fun ItemTextGo(
    modifier: Modifier,
    itemKey: String,
    hint: String,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    if (isCard) {
        // The card only fixes its own size and shape. The caller's modifier goes to the inner row,
        // so it applies inside the card, not to the card itself.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            // Same row as the plain variant, so both variants lay out and click the same way.
            ItemCard2(modifier, onClick, itemKey, hint)
        }
    } else {
        ItemCard2(modifier, onClick, itemKey, hint)
    }
}

@Composable
private fun ItemCard2(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: String
) {
    // The caller's modifier comes first, so the fixed width, 50dp height and debounced click come
    // after it in the chain.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable { onClick() }
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Has no weight, so a long key takes its width first and the hint shrinks.
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = itemKey,
            style = MaterialTheme.typography.getPrimary(),
        )
        // Takes the leftover width, so the arrow is pushed to the right edge. One line with
        // ellipsis keeps a long hint from pushing the arrow out.
        Text(
            text = hint,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, fill = true),
            style = MaterialTheme.typography.getTextA7(),
        )
        // Left without a description because the whole row handles the click.
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.dp)
        )
    }
}
