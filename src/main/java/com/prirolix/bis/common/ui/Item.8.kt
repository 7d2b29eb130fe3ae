package com.prirolix.bis.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.borderColor
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.textA7

/**
 * Renders a 50dp row with a leading dash, a title, a right-aligned one-line hint and a trailing
 * arrow; the whole row takes the tap.
 */
@Composable
fun ItemSubTextGo(
    modifier: Modifier,

    itemKey: String,
    hint: String,
    isCard: Boolean = true,
    onClick: () -> Unit,
){
    // The card is also 50dp tall, so the row fills it exactly; with isCard false the same row is
    // drawn without the white card.
    if(isCard){
        ElevatedCard(
            modifier= Modifier
                .fillMaxWidth()
                .height(50.dp),
            colors = CardDefaults
                .cardColors(
                    containerColor = Color.White,
                )
        ) {
            Item10(modifier, onClick, itemKey, hint)
        }
    }else{
        Item10(modifier, onClick, itemKey, hint)
    }
}

@Composable
private fun Item10(modifier: Modifier, onClick: () -> Unit, title: String, hint: String) {
    Row (
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .debounceClickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The start padding comes before width and background, so a 16dp by 1dp line is drawn 16dp
        // in from the edge.
        Spacer(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(16.dp)
                .height(1.dp)
                .background(MaterialTheme.colorScheme.borderColor)
        )
        Text(
            text = title,
            modifier = Modifier.padding(start = 16.dp),
            style = MaterialTheme.typography.primary
        )
        // Unweighted children are measured first, so the hint only gets the width left after the
        // title and arrow. A long hint is cut with an ellipsis rather than pushing the arrow out.
        Text(
            text = hint,
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .weight(1f, true),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textA7
        )
        // Has no content description, so accessibility services have no label for the arrow.
        Image(
            painter = painterResource(id = R.drawable.common_go),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 16.dp),
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ItemTextGoPrev() {
    WiseWorldsTheme {

    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun ItemWorldPrev() {

}
