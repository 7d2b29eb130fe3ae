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
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getPrimary
import com.prirolix.lib.base.ui.theme.getTextA7

@Composable
fun ItemTextPrev() {
    WiseWorldsTheme {
        ItemAnnotatedTextGo(Modifier, itemKey = "Item", hint = AnnotatedString("Hint")) {}
    }
}

@Composable
fun ItemAnnotatedTextGo(
    modifier: Modifier, itemKey: String, hint: AnnotatedString,
    isCard: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier always reaches the row, never the card, which always fills the width
    // at a fixed 50dp.
    if (isCard) {
        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            CardItem1(modifier, onClick, itemKey, hint)
        }
    } else {
        CardItem1(modifier, onClick, itemKey, hint)
    }
}

@Composable
private fun CardItem1(
    modifier: Modifier,
    onClick: () -> Unit,
    itemKey: String,
    hint: AnnotatedString
) {
    // The caller's modifier goes first, so any padding it adds shrinks the 50dp clickable row
    // rather than surrounding it.
    val modifier2 = modifier.then(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .debounceClickable(onClick = remember(onClick) { { onClick() } })
    )
    Row(
        modifier = modifier2,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = itemKey,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.getPrimary()
        )
        // Weight 1f gives the hint all space left between key and arrow; one line with ellipsis
        // keeps a long hint from pushing the arrow out.
        Text(
            text = hint,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.getTextA7()
        )
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            Modifier.padding(end = 16.dp)
        )
    }
}
