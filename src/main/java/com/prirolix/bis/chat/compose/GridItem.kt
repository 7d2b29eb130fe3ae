/*
 * Two Compose cells show an avatar above a name that is cut to three characters plus an ellipsis
 * when it is longer than four. GridItem makes the whole square cell clickable. SelectedFriendItem
 * centers a 56 dp column and, when isShowSub is true, overlays a delete icon that is the only part
 * receiving onClick. test renders one SelectedFriendItem with fixed sample values.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.primary

/** 宫格项：头像 + 名称，整项可点击 */
@Composable
fun GridItem(name: String, avatar: String, onClick: () -> Unit) {
    // Length counts UTF-16 chars: "Abcdef" (6) becomes "Abc…", while a four-char name stays whole,
    // so at most four characters show.
    val displayName = if (name.length > 4) name.take(3) + "…" else name
    // fillMaxWidth plus aspectRatio(1f) makes the cell a square as wide as its grid slot.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .debounceClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadImage(avatar, false, Modifier.size(44.dp))
        Text(
            text = displayName,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun SelectedFriendItem(name: String, avatar: String, isShowSub: Boolean, onClick: () -> Unit) {
    // 超过4个字符用 … 截断
    val displayName = if (name.length > 4) name.take(3) + "…" else name
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The delete icon aligns to this fixed 56 dp box, not to the full-width cell, so it stays
        // beside the avatar.
        Box(modifier = Modifier.width(56.dp), contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(top = 16.dp).wrapContentHeight()
            ) {
                HeadImage(avatar, false, Modifier.size(44.dp))
                Text(
                    text = displayName,
                    style = MaterialTheme.typography.primary.copy(fontSize = 14.sp),
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            if (isShowSub) {
                // offset comes before size and the click modifier, so the tap area moves with the
                // icon, 4 dp left and 8 dp down from the top-right corner.
                Image(
                    painter = painterResource(id = R.drawable.common_ic_delete),
                    contentDescription = "delete",
                    modifier = Modifier.offset(x =(-4).dp, y = 8.dp)
                        .size(20.dp)
                        .align(Alignment.TopEnd)
                        .debounceClickable(onClick = onClick)
                )
            }
        }
    }
}

@Composable
fun test() {
    // "你好啊..." has six characters, so it shows as "你好啊…" with the delete icon visible.
    SelectedFriendItem(
        name = "你好啊...",
        avatar = "11111",
        isShowSub = true,
        onClick = {}
    )
}
