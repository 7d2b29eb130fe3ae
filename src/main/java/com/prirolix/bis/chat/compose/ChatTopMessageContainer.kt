/*
 * Renders two banners for the chat page: a list of pinned messages and a single-line group notice.
 * ChatTopMessageContainer owns no state; the caller holds the expanded flag and the LazyListState
 * and gets it back through onExpandedChanged, so the caller must recompose with the new flag for
 * the arrow to change anything. Message taps, remove taps and notice taps only forward the tapped
 * item or event to the callbacks. The two previews feed both banners fixed sample data.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.repo.response.TopMessage
import com.prirolix.bis.chat.ui.getChatDefaultBg
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.timcommon.component.face.FaceManager

/**
 * 聊天页置顶消息容器
 * 1. 可滑动展示置顶消息
 * 2. 自己的置顶消息可点击"移除"删除
 */
@Composable
fun ChatTopMessageContainer(
    topMessageList: List<TopMessage>,
    listState: LazyListState,
    expanded: Boolean,
    onExpandedChanged: (Boolean) -> Unit,
    onMessageClick: (TopMessage) -> Unit,
    onMessageDeleteClick: (TopMessage) -> Unit,
) {
    /**
     * 聊天页置顶消息容器 UI 实现
     * @param topMessageList 置顶消息列表
     * @param listState 列表状态，用于管理滚动行为
     * @param expanded 是否展开置顶消息容器
     * @param onExpandedChanged 置顶消息容器展开状态变化回调
     * @param onMessageClick 置顶消息点击回调，传递当前点击的置顶消息对象
     * @param onMessageDeleteClick 置顶消息删除回调，传递当前删除的置顶消息对象
     */
    val showFlag = topMessageList.isNotEmpty()

    // The arrow points one way when collapsed and is flipped 180 degrees when expanded, so the
    // same drawable serves both states.
    val arrowRotation = if (expanded) 180f else 0f

    // An empty list renders nothing at all and takes up no height, so the caller can always place
    // this container.
    if (showFlag) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(getChatDefaultBg(MaterialTheme.colorScheme))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each row is 36dp tall plus 4dp padding above and below, 44dp in all. So the
            // collapsed 44dp cap shows exactly one row, and the expanded 132dp cap (3 × 44) shows
            // three. With scrolling off while collapsed, only code using listState can change
            // which row shows.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = if (expanded) 132.dp else 44.dp),
                state = listState,
                userScrollEnabled = expanded
            ) {
                // Keys come from item.id, so ids must be unique within the list; LazyColumn
                // rejects a repeated key. The same keys let animateItem animate rows that are
                // added, removed or moved.
                itemsIndexed(
                    items = topMessageList,
                    key = { index, item -> item.id }
                ) { index, item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp)
                            .height(36.dp)
                            .background(
                                color = Color(0xFFFFF0C5),
                                shape = RoundedCornerShape(5.dp)
                            )
                            .padding(horizontal = 15.dp)
                            .animateItem(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) gives the message all width left over from the divider and
                        // the remove label. The text is cut to one ellipsized line, so those stay
                        // visible. The FaceManager inline content map is passed so that
                        // inline-content annotations in displayText have content to render.
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .debounceClickable {
                                    // Only the text area opens the message, not the whole row, so
                                    // a tap on the remove label does not also fire this.
                                    onMessageClick.invoke(item)
                                },
                            text = item.displayText,
                            color = Color(0xFF8F7328),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            inlineContent = FaceManager.getInlineContent(),
                            style = MaterialTheme.typography.bodyMedium,
                        )

                        // Only rows where isSelf() is true get the divider and remove action;
                        // other users' pinned messages are read-only here.
                        if (item.isSelf()) {
                            VerticalDivider(
                                modifier = Modifier
                                    .padding(start = 10.dp, end = 14.dp)
                                    .height(20.dp)
                                    .alpha(0.4f),
                                thickness = 1.dp,
                                color = Color(0xFF8F7328)
                            )

                            Text(
                                text = "移除",
                                color = Color(0xFF8F7328),
                                modifier = Modifier.debounceClickable {
                                    // The list is not changed here; the row disappears only when
                                    // the caller drops it from topMessageList.
                                    onMessageDeleteClick.invoke(item)
                                },
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }

            // With a single message, the collapsed and expanded heights both fit one 44dp row, so
            // the toggle would do nothing and is hidden.
            if (topMessageList.size > 1) {
                // The whole full-width strip is the tap target for toggling, not just the small
                // arrow.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // 点击切换展开/收起状态
                            onExpandedChanged(!expanded)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The arrow's angle follows expanded alone, so it stays in step with the list
                    // height above.
                    Image(
                        modifier = Modifier.size(17.dp, 14.dp)
                            .rotate(arrowRotation),
                        painter = painterResource(R.drawable.chat_ic_top_message_arrow),
                        contentDescription = "expand"
                    )
                }

            }
        }
    }
}

/**
 * 聊天页群公告容器
 * @param notice 群公告内容
 */
@Composable
fun ChatGroupNoticeContainer(
    notice: String,
    onNoticeClick: () -> Unit
) {
    // The outer row adds the page background and outer padding; the inner row draws the tinted
    // rounded bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getChatDefaultBg(MaterialTheme.colorScheme))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(
                    color = Color(0xFFFFF0C5),
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The leading icon is not clickable; only the text calls onNoticeClick.
            Image(
                modifier = Modifier
                    .size(20.dp, 20.dp),
                painter = painterResource(R.drawable.chat_ic_group_notice),
                contentDescription = "notice"
            )

            // The notice is forced onto one ellipsized line, so a long notice never grows the bar
            // past 36dp.
            Text(
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(1f)
                    .debounceClickable {
                        // 群公告点击回调
                        onNoticeClick.invoke()
                    },
                text = notice,
                color = Color(0xFF8F7328),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )

            // The top-message arrow is reused here, turned 270 degrees instead of the 0 or 180
            // used for expanding.
            Image(
                modifier = Modifier.size(17.dp, 14.dp)
                    .rotate(270f),
                painter = painterResource(R.drawable.chat_ic_top_message_arrow),
                contentDescription = "viewNotice"
            )
        }
    }
}


/**
 * Preview of the expanded list: three rows show and the rest can be scrolled.
 */
@Preview
@Composable
fun PreviewChatTopMessageContainer() {
    // Ten items with ids "0" to "9", unique as the list keys require; oneSelf alternates between 0
    // and 1.
    val topMessageList = arrayListOf<TopMessage>()
    for (i in 0..9) {
        topMessageList.add(
            TopMessage(
                id = i.toString(),
                msgId = i.toString(),
                msgContent = "远航商贸-小李：记得使用最新版本的APP记得使用最新版本的APP",
                oneSelf = i % 2,
                displayText = AnnotatedString("远航商贸-小李：记得使用最新版本的APP记得使用最新版本的APP")
            )
        )
    }


    ChatTopMessageContainer(
        topMessageList = topMessageList,
        listState = rememberLazyListState(),
        expanded = true,
        onExpandedChanged = {},
        onMessageClick = {},
        onMessageDeleteClick = {}
    )
}

/**
 * The notice text is much longer than one line so the preview shows the ellipsis cut.
 */
@Preview
@Composable
fun PreviewChatGroupNoticeContainer() {
    ChatGroupNoticeContainer(
        notice = "大家在通过群聊信息得到的客户资料内容，都需要到小李那里进行报备，然后再直接打电话给大家在通过群聊信息得到的客户资料内容，都需要到小李那里进行报备，然后再直接打电话给...",
        onNoticeClick = {}

    )
}
