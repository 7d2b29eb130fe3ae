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
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextA7

// Clickable row holding a primary label on the left and a secondary label on the right.
@Composable
private fun ItemTextInner(
    modifier: Modifier, onClick: () -> Unit, itemKey: String, hint: String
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
        // The weighted spacer takes whatever width the two labels leave, pushing the hint to the
        // right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = hint,
            modifier = Modifier.padding(end = 16.dp),
            style = MaterialTheme.typography.getTextA7()
        )
    }
}

/**
 * Card-wrapped variant of ItemTextInner whose right-hand label takes an AnnotatedString, so parts
 * of the hint can carry their own styles.
 */
@Composable
fun ItemAnnotatedText(
    modifier: Modifier,
    itemKey: String,
    hint: AnnotatedString,
    onClick: () -> Unit,
) {
    // The card's size is fixed here (full width, 50.dp) and ignores the caller's modifier, which
    // only reaches the inner row.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        // The caller's modifier and the click target sit on this row, inside the card, so they
        // match the card's 50.dp height.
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
