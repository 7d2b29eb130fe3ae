/*
 * Builds the lazy list content for chat history search results. There is one
 * ChatHistoryMessageItem per message, with its key from ChatHistoryColumnItemKey and its click
 * handler from ChatHistoryColumnSendAction. One extra empty-state item is added once loading has
 * ended with no results. Each row shows the sender's avatar and name on the left, the formatted
 * time on the right, and up to two lines of the message label below.
 */
package com.prirolix.bis.chat.ui.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.datamodel.UIState
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.common.utils.getTimeFormatText
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import java.util.Date

/**
 * 聊天记录搜索结果：每条消息一行，点击回到聊天页并定位到该消息；
 * 加载结束仍没有结果时显示空页面
 */
internal fun LazyListScope.chatHistoryItems(
    chatHistoryList: List<TUIMessageBean>,
    activity: ChatHistoryActivity,
    statePage: UIState,
) {
    // Keys are message ids, so each row's state follows its message.
    itemsIndexed(chatHistoryList, key = ChatHistoryColumnItemKey) { _, item ->
        ChatHistoryMessageItem(item, ChatHistoryColumnSendAction(activity, item))
    }
    // Waiting for loading to end keeps the empty tip from flashing before the first results
    // arrive.
    if (statePage !is UIState.Loading && chatHistoryList.isEmpty()) {
        // The fixed key "empty" is added only when the list has no messages, so it cannot clash
        // with a message key. "emptyView" is its content type.
        item("empty", "emptyView") {
            // Uses the activity's empty view with the collection-empty drawable at 160 dp and the
            // no-records tip.
            activity.EmpView(
                com.prirolix.bis.common.R.drawable.common_empty_collcation,
                160.dp,
                "暂无相关聊天记录"
            )
        }
    }
}

/**
 * 一条聊天记录：发送人头像、名称、时间和消息内容
 */
@Composable
private fun ChatHistoryMessageItem(bean: TUIMessageBean, onClick: () -> Unit) {
    // messageTime is in seconds and Date expects milliseconds.
    val time = remember(bean.messageTime) {
        // For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms. The text is kept until
        // messageTime changes.
        Date(bean.messageTime * 1000).getTimeFormatText()
    }
    // The clickable comes before the padding, so the padding area also responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // SpaceBetween keeps the sender group at the start and the time at the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The default avatar serves both as the placeholder and as the error image, so a
                // failed load still shows an avatar shape.
                AsyncImage(
                    model = AppConfig.getUserAvatar(bean.faceUrl),
                    contentDescription = "avatar",
                    modifier = Modifier
                        .size(16.dp)
                        .clip(CircleShape),
                    placeholder = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                    error = painterResource(com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.width(8.dp))
                // A null display name shows an empty label.
                Text(
                    text = bean.userDisplayName ?: "",
                    color = TEXT_BBBBBBBB,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(
                text = time,
                color = TEXT_BBBBBBBB,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(6.dp))
        // A null label shows nothing, and longer text is cut at two lines with an ellipsis.
        Text(
            text = bean.extra ?: "",
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
