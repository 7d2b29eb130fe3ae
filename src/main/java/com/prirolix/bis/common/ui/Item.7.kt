package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.textA7

/**
 * Item row with a title, a right-aligned hint and an optional go arrow,
 * drawn inside an elevated card when [isCard] is true, or on its own otherwise.
 */
@Composable
fun ItemText2LineGo(
    itemKey: String,
    hint: String,
    modifier: Modifier = Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
    isShowGo: Boolean = true,
    isCard: Boolean = true,
    onClick: () -> Unit,
) {
    if (isCard) {
        // Only the card form has a fixed 50dp height. The caller's modifier goes to the inner row,
        // not the card.
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            CardItem(modifier, onClick, itemKey, hint, isShowGo)
        }
    } else {
        CardItem(modifier, onClick, itemKey, hint, isShowGo)
    }
}

@Composable
private fun CardItem(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: String,
    isShowGo: Boolean,
) {
    // The caller's modifier comes first, so any padding it adds sits outside the clickable,
    // full-width area. The click lambda is remembered per onClick, so recomposition passes the
    // same wrapper until onClick changes.
    Row(
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .debounceClickable(onClick = remember(onClick) { { onClick() } })
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = itemKey,
            style = MaterialTheme.typography.primary,
        )
        // Weight 1 gives the hint all width left after the title and the arrow. A long hint is cut
        // to one ellipsized line while the title keeps its full width.
        Text(
            text = hint,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, fill = true),
            style = MaterialTheme.typography.textA7,
            textAlign = TextAlign.End,
        )
        if (isShowGo) {
            // With no content description, accessibility services treat the arrow as decorative.
            Image(painterResource(id = R.drawable.common_go), contentDescription = null)
        }
    }
}
