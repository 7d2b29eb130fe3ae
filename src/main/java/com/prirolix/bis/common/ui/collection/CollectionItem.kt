/*
 * Renders one collected item as a rounded card: the caller supplies the body, and the shared
 * CollectionInfo drives the footer, the selection marker and the pin badge. CollectionItem owns
 * the card frame. It can show a selected or unselected marker, passes the same item to the content
 * lambda, and then draws either a note footer or a name footer, both ending with the creation
 * time. The other composables here are bodies meant to be passed as that lambda. ImageItem and
 * VideoItem are ColumnScope extensions, so they can only be called inside a Column such as the one
 * CollectionItem wraps around content. Every thumbnail resolves item.videoImage through
 * ImageUtil.getOssUrl and lets Coil load the result asynchronously.
 */
package com.prirolix.bis.common.ui.collection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.prirolix.bis.common.R
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.utils.ImageUtil

/**
 * The body is chosen by the caller through content, which receives the same item this card uses
 * for its footer and badge, so body and footer always describe one record.
 */
@Composable
fun CollectionItem(
    modifier: Modifier = Modifier,
    item: CollectionInfo,
    isSelectMode: Boolean = false,
    isNote: Boolean,
    content: @Composable (CollectionInfo) -> Unit
) {
    // The drawable id is computed inside derivedStateOf, so when item.selected is observable state
    // a change of its value re-evaluates only the id, while the remembered object is rebuilt only
    // when item.selected is a different object.
    val selectResource = remember(item.selected) {
        derivedStateOf {
            if (item.selected.value) R.drawable.ic_selected else R.drawable.ic_unselected
        }
    }
    // Padding comes before background, so the 12 dp start, top and end margins stay outside the
    // rounded fill; with no bottom margin, two stacked cards end up 12 dp apart, that gap coming
    // from the lower card's top margin.
    Box(
        modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp, end = 12.dp)
            .background(color = MaterialTheme.colorScheme.secondaryBg, shape = RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Outside select mode no marker is composed, so the Column below starts at the card's
            // left edge instead of after the 16 dp padding and 20 dp icon.
            if (isSelectMode) {
                Image(
                    painter = painterResource(selectResource.value),
                    contentDescription = "select",
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(20.dp)
                )
            }
            // Inside the Row, fillMaxWidth takes whatever width the optional marker leaves over.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            ) {
                // Because content runs in this Column's scope, the ColumnScope bodies can be
                // passed here, and their align(Alignment.Start) is measured against this Column.
                content(item)
                Spacer(modifier = Modifier.height(20.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This flag, not anything in item, selects the footer: note icon, label and
                    // time for notes, otherwise collector name and time.
                    if (isNote) {
                        // Color.Unspecified turns off tinting, so the drawable keeps its own
                        // colors instead of taking the current content color.
                        Icon(
                            painter = painterResource(R.drawable.common_ic_notes),
                            contentDescription = "",
                            tint = Color.Unspecified
                        )
                        Text(
                            text = "[笔记]",
                            color = Color(0xFFB5B5B5),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // The weighted spacer takes all leftover width and pushes the time to the
                        // right end, which leaves SpaceBetween with no spare room to distribute in
                        // this branch.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = item.createTime,
                            color = Color(0xFFB5B5B5),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        // With exactly two children, SpaceBetween places the name at the start and
                        // the time at the end.
                        Text(
                            text = item.collectedUserName,
                            color = Color(0xFFB5B5B5),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = item.createTime,
                            color = Color(0xFFB5B5B5),
                            style = MaterialTheme.typography.bodySmall,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
        // The badge is drawn in the outer Box after the Row, so it sits on top of the card
        // content, 6 dp in from the top-end corner, and only when isTop() returns true.
        if (item.isTop()) {
            Image(
                painter = painterResource(id = R.drawable.common_top_icon),
                modifier = Modifier
                    .padding(top = 6.dp, end = 6.dp)
                    .align(Alignment.TopEnd)
                    .size(12.dp),
                contentDescription = "top",
            )
        }
    }

}

/**
 * A plain title body, cut with an ellipsis after two lines.
 */
@Composable
fun TextItem(item: CollectionInfo) {
    Text(
        text = item.collectTitle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * The ColumnScope receiver is what makes align(Alignment.Start) available. The thumbnail is a
 * fixed 62 by 67 dp, scaled to fill with Crop and clipped to 4 dp corners.
 */
@Composable
fun ColumnScope.ImageItem(item: CollectionInfo) {
    AsyncImage(
        model = ImageUtil.getOssUrl(item.videoImage),
        contentDescription = "image",
        modifier = Modifier
            .align(Alignment.Start)
            .size(width = 62.dp, height = 67.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop
    )
}

/**
 * The title gets weight(1f) and 12 dp end padding, so the thumbnail keeps its fixed size at the
 * row's end and long titles wrap or ellipsize instead.
 */
@Composable
fun NoteItem(item: CollectionInfo) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = item.collectTitle,
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The thumbnail appears only when videoImage is non-empty, and the play overlay also needs
        // videoImageAddress to be non-empty. A note with an address but no image therefore shows
        // neither.
        if (item.videoImage.isNotEmpty()) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = ImageUtil.getOssUrl(item.videoImage),
                    contentDescription = "image",
                    modifier = Modifier
                        .size(width = 62.dp, height = 67.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop
                )
                if (item.videoImageAddress.isNotEmpty()) {
                    Image(
                        painter = painterResource(id = R.drawable.common_ic_video_play_btn),
                        contentDescription = "play",
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }
    }

}

/**
 * Unlike NoteItem, this body draws the thumbnail and play button without checking whether the
 * fields are empty. The Box centers the 20 dp button over the 62 by 67 dp image.
 */
@Composable
fun ColumnScope.VideoItem(item: CollectionInfo) {
    Box(modifier = Modifier.align(Alignment.Start), contentAlignment = Alignment.Center) {
        AsyncImage(
            model = ImageUtil.getOssUrl(item.videoImage),
            contentDescription = "snapshot",
            modifier = Modifier
                .size(width = 62.dp, height = 67.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.common_ic_video_play_btn),
            contentDescription = "play",
            modifier = Modifier.size(20.dp)
        )
    }

}

/**
 * A 48 dp file icon, a 12 dp gap, then the title limited to two lines, all centered vertically in
 * one row.
 */
@Composable
fun FileItem(item: CollectionInfo) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.common_ic_file),
            contentDescription = "play",
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = item.collectTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Draws its own rounded inner panel inside the card, with a title row (pin icon plus one-line
 * title) above a one-line, smaller address line.
 */
@Composable
fun LocationItem(item: CollectionInfo) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF6F6F6), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.common_ic_location),
                contentDescription = "play",
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = item.collectTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        }
        Text(
            text = item.addressTitle,
            color = Color(0xFF999999),
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Lays out the same way as TextItem and differs only in drawing the title in lightPrimary.
 */
@Composable
fun LinkItem(item: CollectionInfo) {
    Text(
        text = item.collectTitle,
        color = lightPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.titleLarge
    )
}
