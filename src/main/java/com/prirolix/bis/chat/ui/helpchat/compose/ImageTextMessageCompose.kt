/*
 * Renders three chat message layouts in Jetpack Compose. The first is an image-and-text card with
 * an optional tappable detail row. The second shows a question with its reply, taken from a
 * QContent. The third is an announcement with a fixed heading, taken from a TextMessage. None of
 * them keep state: each one draws straight from its parameters on every recomposition. The card
 * passes its image path through ImageUtil.getOssUrl before Coil loads it, and its detail row
 * passes the title and link to toWebView.
 */
package com.prirolix.bis.chat.ui.helpchat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.api.common.toWebView
import com.prirolix.bis.chat.model.message.QContent
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.common.R
import com.prirolix.lib.base.ui.theme.inputBg
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.title
import com.prirolix.lib.base.utils.ImageUtil

/**
 * 图文消息
 */
@Composable
fun ImageTextMessageCompose(
    image: String, title: String,
    content: String, ratio: Float, url: String
) {
    // The image's top corners, the panel's bottom corners and all horizontal insets share these
    // two values, so the image and panel line up as one card.
    val radius = 12.dp
    val padding = 16.dp
    Column(
        modifier = Modifier.clip(RoundedCornerShape(radius)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image uses the same horizontal padding as the panel below it, so their edges line
        // up. aspectRatio(ratio) sets the height from the width: a 300dp-wide image with ratio 1.5
        // is 200dp tall. Compose rejects a ratio of zero or less.
        AsyncImage(
            model = ImageUtil.getOssUrl(image),
            contentDescription = "image",
            modifier = Modifier
                .padding(start = padding, end = padding)
                .fillMaxWidth()
                .wrapContentHeight()
                .aspectRatio(ratio)
                .clip(
                    RoundedCornerShape(
                        topStart = radius,
                        topEnd = radius
                    )
                ),
            contentScale = ContentScale.FillWidth
        )
        // The background comes after the bottom-corner clip and before the top padding. That order
        // rounds the fill's bottom corners and lets the fill cover the 16dp gap above the title.
        Column(
            modifier = Modifier
                .padding(start = padding, end = padding)
                .clip(
                    RoundedCornerShape(
                        bottomEnd = radius,
                        bottomStart = radius
                    )
                )
                .background(color = MaterialTheme.colorScheme.inputBg)
                .padding(top = padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty title no heading is drawn, and the content text sits at the top of the
            // panel.
            if (title.isNotEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(start = padding, bottom = 4.dp),
                    style = MaterialTheme.typography.primary.copy(
                        fontWeight = FontWeight.W600
                    )
                )
            }

            // The two-character sequence backslash plus n becomes a real line break, so "a\\nb"
            // shows as two lines.
            Text(
                text = content.replace("\\n", "\n"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = padding,
                        end = padding,
                        bottom = padding
                    ),
                style = MaterialTheme.typography.inputHint
            )

            // An empty url hides both the divider and the detail row, and the card ends after the
            // content text.
            if (url.isNotEmpty()) {
                // The divider is inset by radius (12dp), not padding (16dp), so it reaches
                // slightly wider than the text above it.
                HorizontalDivider(
                    modifier = Modifier.padding(start = radius, end = radius),
                    thickness = 0.5.dp, color = Color(0xFFBBBBBB)
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = padding)
                        .height(52.dp)
                        .clickable {
                            // A tap calls toWebView on the title and passes the card's url.
                            title.toWebView(url)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the one-line label all the leftover width, which pushes the
                    // arrow icon to the row's end.
                    Text(
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        text = "查看详情",
                        style = MaterialTheme.typography.primary
                    )
                    Image(painterResource(R.drawable.common_go), "")
                }
            }
        }
    }
}


/**
 * Shows a QContent as a bold question, an 8dp gap, then the reply. The question and gap appear
 * only when the question is not empty.
 */
@Composable
fun TxtMessageCompose(imMessage: QContent) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (imMessage.question.isNotEmpty()) {
            Text(
                text = imMessage.question ?: "",
                style = MaterialTheme.typography.title.copy(
                    fontWeight = FontWeight.W600
                )
            )
            Spacer(Modifier.height(8.dp))
        }
        // The reply is shown as it is, without the backslash-n conversion the other two layouts
        // apply. A null reply renders as empty text.
        Text(
            text = imMessage.replyMsg ?: "",
            style = MaterialTheme.typography.primary
        )
    }
}

/**
 * Shows a TextMessage under a fixed bold heading, which appears even when the message text is
 * null.
 */
@Composable
fun TxtMessageCompose1(imMessage: TextMessage) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "系统公告",
            style = MaterialTheme.typography.title.copy(
                fontWeight = FontWeight.W600
            )
        )
        Spacer(Modifier.height(8.dp))
        // Null text renders as empty. Otherwise literal backslash-n pairs become line breaks, the
        // same as the card's content.
        Text(
            text = imMessage.text?.replace("\\n", "\n") ?: "",
            style = MaterialTheme.typography.primary
        )
    }
}
