package com.prirolix.bis.friends.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB

// Draws the header of a friend's post: avatar, nickname, a visibility label
// and an optional more button.
@Composable
fun DynamicItemUserInfo(
    releaseType: MutableIntState,
    moment: String,
    avatar: String,
    nickname: String,
    isSelf: Boolean,
    onClickVisibleType: () -> Unit,
    onClickFriend: () -> Unit,
    modifier: Modifier = Modifier,
    showMoreAction: Boolean = false,
) {
    val type by remember { releaseType }
    val stableMoment = remember { moment }
    // The badge shows only on the user's own posts with a type above 1. Types 0 and 1 show no
    // badge.
    val canShowVisibleBadge = remember(isSelf, type) {
        isSelf && type > 1
    }
    // derivedStateOf re-reads releaseType through type, so the label follows later changes. Any
    // type other than 2, 3 or 4 gets the public label, so a badge for type 5 or above reads as
    // public.
    val visibleTextRes by remember {
        derivedStateOf {
            when (type) {
                2 -> R.string.dynamic_detail_visible_private
                3 -> R.string.dynamic_detail_visible_part_visible
                4 -> R.string.dynamic_detail_visible_part_invisible
                else -> R.string.dynamic_detail_visible_public
            }
        }
    }
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeadImage(
            avatar,
            false,
            Modifier
                .size(40.dp)
                .debounceClickable(onClick = { onClickFriend() })
        )
        // weight(1f) gives this column the leftover width. The time text and more button keep
        // their own size at the row's end.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 8.dp)
                .wrapContentHeight()
                .weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Kept to one ellipsized line so a long nickname cannot push the badge or the row
            // height.
            Text(
                text = nickname,
                modifier = Modifier
                    .wrapContentWidth()
                    .weight(1f, fill = false)
                    .debounceClickable(onClick = { onClickFriend() }),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
            // The whole icon-and-label row is the tap target for changing visibility, not just the
            // text.
            if (canShowVisibleBadge) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.debounceClickable(onClick = { onClickVisibleType() })
                ) {
                    Image(
                        painter = painterResource(R.drawable.dynamic_ic_lock),
                        contentDescription = "visible",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = stringResource(id = visibleTextRes),
                        modifier = Modifier.padding(start = 2.dp),
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
        Text(
            text = stableMoment,
            color = TEXT_BBBBBBBB,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.wrapContentWidth()
        )
        // The more icon appears only when both isSelf and showMoreAction are true.
        if (isSelf && showMoreAction) {
            Box(
                modifier = Modifier.width(28.dp),
            ){
                Image(
                    painter = painterResource(R.drawable.dynamic_ic_more),
                    contentDescription = "more",
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        // Keeps a 10dp gap at the row's end whether or not the more icon is drawn.
        Spacer(modifier = Modifier.width(10.dp))
    }
}
