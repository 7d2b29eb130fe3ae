package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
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

// A tappable text row with a trailing arrow, shown inside a white card.
@Composable
fun ItemTextGoV1(
    modifier: Modifier,
    itemKey: String,
    onClick: () -> Unit
) {
    // The caller's modifier goes to the inner Row, not the card, so callers cannot resize or pad
    // the card itself.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
    ) {
        // Keyed on onClick, so the same lambda instance reaches debounceClickable across
        // recompositions and is rebuilt only when the caller passes a different onClick.
        val onClickItem = remember(onClick) { { onClick() } }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .debounceClickable(onClick = onClickItem),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width left after the arrow, so long keys ellipsize on
            // one line instead of pushing the arrow off.
            Text(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                text = itemKey,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.primary
            )
            // With a null description, accessibility services skip the arrow.
            Image(
                modifier = Modifier
                    .padding(end = 16.dp),
                painter = painterResource(R.drawable.common_go),
                contentDescription = null
            )
        }
    }
}

// An item row with an image; wrapped in a white card unless isCard is false.
@Composable
fun ItemImageGo(
    modifier: Modifier,
    itemKey: String,
    path: Any?,
    isShowGo: Boolean = true,
    placeholder: Int = R.drawable.common_ic_default_user_avatar,
    isCard: Boolean = true,
    onClick: () -> Unit
) {
    // Both branches pass the same arguments to Item10, so isCard only adds the white 50dp card
    // around it.
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Item10(modifier, onClick, itemKey, path, placeholder, isShowGo)
        }
    } else {
        Item10(modifier, onClick, itemKey, path, placeholder, isShowGo)
    }
}
