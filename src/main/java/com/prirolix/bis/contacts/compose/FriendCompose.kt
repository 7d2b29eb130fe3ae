/*
 * Renders rows for a friend list in Compose. One row is 72dp high and shows the friend's head
 * image with online state, the display name and an optional VIP badge. Another row is a centered
 * line that reports how many friends there are. A debounced tap on a friend row calls toUserCard,
 * which looks up the account service through the router and opens that user's card by id. The
 * preview renders one row from a default FriendUserInfo.
 */
package com.prirolix.bis.contacts.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prirolix.api.account.AccountService
import com.prirolix.bis.common.R
import com.prirolix.bis.common.datamodel.FriendUserInfo
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.extension.router
import com.prirolix.lib.base.ui.theme.TEXT_00000000
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun FriendCompose(item: FriendUserInfo) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .debounceClickable { toUserCard(item) },
        contentAlignment = Alignment.CenterStart
    ) {
        // When face is null, an empty string is passed, so the head image always gets a non-null
        // source.
        HeadImage(
            item.face ?: "",
            item.isOnLine.value,
            Modifier.padding(start = 16.dp)
        )
        // The 72dp start padding places the name and badge to the right of the head image, which
        // sits 16dp in.
        Row(
            modifier = Modifier.padding(start = 72.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A missing vipInfo counts as level 0, which keeps the default text color. Any level
            // above 0 turns the name orange, even when memberStatus is not 2.
            val vipLevel = item.vipInfo?.level ?: 0
            val nameColor = remember(vipLevel) {
                if (vipLevel > 0) Color(0xFFEF6D00) else TEXT_00000000
            }
            // With fill = false, the name shrinks and wraps to at most two lines so the badge
            // stays visible, but a short name does not stretch.
            Text(
                text = item.showName,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(1f, fill = false),
                maxLines = 2,
                style = MaterialTheme.typography.primary.copy(
                    color = nameColor,
                    fontSize = 14.sp
                )
            )
            val vipInfo = item.vipInfo
            // The badge is shown only when memberStatus equals 2. The level is clamped to 1..10,
            // so 0 shows as 1 and 15 shows as 10.
            if (vipInfo != null && vipInfo.memberStatus == 2) {
                val level = remember(vipInfo.level) { vipInfo.level.coerceIn(1, 10) }
                val context = LocalContext.current
                // Falls back to the first VIP badge when no drawable exists for this level
                val vipResId = remember(level, context) {
                    context.getResources().getIdentifier(
                        "vip_$level",
                        "drawable",
                        context.getPackageName()
                    ).takeIf { it != 0 } ?: R.drawable.vip_1
                }
                Image(
                    painter = painterResource(id = vipResId),
                    contentDescription = "",
                    modifier = Modifier.size(52.dp, 23.dp)
                )
            }
        }
    }
}

@Composable
fun FriendCountCompose(size: Int) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "您共有${size}位好友", style = MaterialTheme.typography.onlineText)
    }
}

@Preview
@Composable
fun TestCompose() {
    FriendCompose(FriendUserInfo())
}

/**
 * If the router returns null or an object that is not an AccountService, the safe cast yields null
 * and the tap does nothing.
 */
private fun toUserCard(item: FriendUserInfo) {
    (router().build("/account/accountService").navigation() as? AccountService)?.toUserCard(
        item.id
    )
}
