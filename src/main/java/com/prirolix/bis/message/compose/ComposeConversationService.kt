/*
 * Draws one 72dp row of a selectable conversation list, showing a selection icon, an avatar and a
 * title from left to right. Tapping the row or the icon passes the same ConversationInfo to
 * onclick. The row only reports the tap; the caller must update the selection values it reads.
 */
package com.prirolix.bis.message.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.lib.base.ui.theme.primary

/**
 * The caller owns the selection state, because onclick receives the item and this function never
 * changes enableSelect or isCheck.
 */
@Composable
internal fun ConversationContentItem(info: ConversationInfo, onclick: (ConversationInfo) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable {
                onclick(info)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // The lock takes priority, so a disabled item shows the lock even when isCheck is true;
        // otherwise the icon follows isCheck.
        val image = if (!info.enableSelect.value)
            painterResource(id = R.drawable.common_lock)
        else if (info.isCheck.value)
            painterResource(id = R.drawable.common_check)
        else
            painterResource(id = R.drawable.common_un_check)

        // The icon has its own clickable, so a tap on these 20dp is handled there and still calls
        // the same callback as a tap on the row.
        Image(
            image,
            contentDescription = "",
            modifier
            = Modifier
                .padding(end = 8.dp)
                .size(20.dp)
                .clip(CircleShape)
                .clickable{
                onclick(info)
            }
        )
        // Group conversations get the group avatar resource and all others get the user one, and
        // this is passed to HeadImage along with the path.
        val defaultRes = if(info.isGroup)
            R.drawable.common_ic_default_group_avatar
        else R.drawable.common_ic_default_user_avatar
        // A null iconPath is passed as an empty string, so HeadImage always receives a non-null
        // path.
        HeadImage(info.iconPath ?: "",false,
            Modifier
                .padding(start = 12.dp)
                .size(44.dp)
            ,false,info.isGroup,defaultRes)
        // A null title shows as empty text. weight(1f, false) lets the title use the remaining
        // width without forcing it to fill that width.
        Text(info.title ?: AnnotatedString(""), Modifier
            .padding(start = 12.dp)
            .weight(1f, false), style = MaterialTheme.typography.primary
        )
    }
}
