/*
 * Draws a location chat message as a fixed-size light-gray card with rounded corners. The card
 * shows a row with a location icon and a one-line title, then a gray one-line detail text below
 * it. Taps and long presses anywhere on the card go to the two callbacks the caller passes in.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.chat.model.message.LocationMessage
import com.prirolix.bis.chat.ui.ChatViewModel
import com.prirolix.bis.common.R

/**
 * The opt-in is needed because combinedClickable is marked with ExperimentalFoundationApi.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LocationMessageItem(
    message: LocationMessage,
    viewModel: ChatViewModel,
    onMessageClick: () -> Unit,
    onMessageLongClick: () -> Unit
) {
    // The card is always 270 by 188 dp, whatever the text length. The click handler comes after
    // size and background, so the whole card responds to taps and long presses.
    Column(
        modifier = Modifier
            .size(270.dp, 188.dp)
            .background(
                color = Color(0xFFF6F5F5), shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp,
                    bottomStart = 12.dp,
                    bottomEnd = 12.dp
                )
            )
            .combinedClickable(
                onClick = onMessageClick,
                onLongClick = onMessageLongClick

            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
        }
        // This 12 dp gap is the only spacing above the title row, because the row's vertical
        // padding is zero.
        Spacer(modifier = Modifier.height(12.dp))
        // The 12 dp horizontal padding matches the detail text below, so the icon and the detail
        // start at the same inset.
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.common_ic_location),
                contentDescription = "location"
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The title gets the width left after 24 dp of padding, the icon and the 4 dp spacer.
            // Longer titles are cut to one line ending in an ellipsis.
            Text(
                text = message.title,
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.SemiBold),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The detail text is also kept to one ellipsized line, so the card's layout stays fixed.
        Text(
            text = message.detail,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color(0xFF999999),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun PreviewLocationMessage() {
    val message = LocationMessage()
    val viewModel: ChatViewModel = viewModel()
    // The trailing lambda is the long-click callback; in the preview, both callbacks do nothing.
    LocationMessageItem(message, viewModel, {}) {
    }
}
