package com.prirolix.bis.friends.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.primary

@Composable
fun DynamicInteractionColumn(
    dynamicWtId: String,
    selfId: String,
    atText: AnnotatedString,
    likeText: AnnotatedString,
    commentList: List<DynamicInfo.CommentInfo>,
    onClickComment: (String, String) -> Unit,
    onLongClickComment: (String) -> Unit,
    onClickFriend: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A divider is shown only when something sits above it (the @ row or the like row) and
    // comments follow below; with only one side present it is hidden.
    val showDivider = remember(atText, likeText, commentList) {
        (atText.isNotBlank() || likeText.isNotBlank()) && commentList.isNotEmpty()
    }

    // Background is applied before padding so the tinted rounded area includes the padding. The
    // empty click handler consumes taps on the panel so they do not reach a clickable parent.
    Column(
        modifier = modifier
            .background(color = Color(0xFFF8F8FA), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable(onClick = {}),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // @ 好友
        if (atText.isNotBlank()) {
            DynamicAtFriendsRow(
                atText,
                Modifier.fillMaxWidth()
            )
        }
        // 点赞
        if (likeText.isNotBlank()) {
            // Top spacing is added only when the @ row is above, so a lone like row sits flush
            // with the panel top.
            DynamicLikeFriendsRow(
                likeText,
                Modifier
                    .fillMaxWidth()
                    .padding(top = if (atText.isNotBlank()) 8.dp else 0.dp)
            )
        }
        // 分割线
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 4.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
        // 评论列表
        if (commentList.isNotEmpty()) {
            DynamicCommentColumn(
                dynamicWtId = dynamicWtId,
                selfId = selfId,
                commentList = commentList,
                onClickComment = onClickComment,
                onLongClickComment = onLongClickComment,
                onClickFriend = onClickFriend,
                Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun DynamicAtFriendsRow(atText: AnnotatedString, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The top offset lowers the icon toward the first text line, since the row aligns children
        // to the top.
        Image(
            painter = painterResource(R.drawable.dynamic_ic_at),
            contentDescription = "at",
            modifier = Modifier
                .padding(top = 3.dp)
                .size(16.dp)
        )
        // With fill = false, the text takes at most the remaining width, so long text wraps beside
        // the icon and short text keeps its own width.
        Text(
            text = atText,
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(1f, false),
            style = MaterialTheme.typography.primary
        )
    }
}
