package com.prirolix.bis.friends.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.ui.theme.getPrimary

/***************************************动态内容区域****************************************/

/***************************************点赞区域****************************************/
/**
 * 点赞区域内容
 * */
@Composable
fun DynamicLikeFriendsRow(likeText: AnnotatedString, modifier: Modifier = Modifier) {
    // Items are top-aligned so the icon stays beside the first line when the like text wraps onto
    // several lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 3dp top padding moves the 16dp icon down toward the first text line, because the row
        // does not center its items vertically.
        Image(
            painter = painterResource(id = R.drawable.dynamic_ic_like),
            contentDescription = "like",
            modifier = Modifier
                .padding(top = 3.dp)
                .size(16.dp),
        )
        // A weight with fill = false lets the text shrink and wrap within the space left after the
        // icon, without stretching when it is short.
        Text(
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(1f, fill = false)
                .clickable(
                    onClick = {
                    }),
            text = likeText,
            style = MaterialTheme.typography.getPrimary(),
            fontWeight = FontWeight.SemiBold
        )
    }
}

/***************************************点赞区域****************************************/

/***************************************评论区域（评论列表）****************************************/
@Composable
fun DynamicCommentColumn(
    dynamicWtId: String,
    selfId: String,
    commentList: List<DynamicInfo.CommentInfo>,
    onClickComment: (dynamicWtId: String, key: String) -> Unit,
    onLongClickComment: (str: String) -> Unit,
    onClickFriend: (id: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Every comment, including the first, gets 4dp of top padding. An empty list draws an
        // empty column.
        commentList.forEachIndexed { _, comment ->
            DynamicCommentItem(
                dynamicWtId = dynamicWtId,
                selfId = selfId,
                comment = comment,
                onClickComment = onClickComment,
                onLongClickComment = onLongClickComment,
                onClickFriend = onClickFriend,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}
