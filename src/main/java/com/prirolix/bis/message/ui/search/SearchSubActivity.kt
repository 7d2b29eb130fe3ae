/*
 * Shows the messages of one conversation that match a keyword, as a count header over a lazy list.
 * Tapping a row opens the chat positioned on that message. The conversation id and keyword fields
 * must be filled before initData runs, because initData starts the search in SearchSubViewModel.
 * The UI reads only that view model's Compose state (conversation, messageList, searching), so it
 * recomposes as the search fills them in. Each row shows the sender's avatar, a display name with
 * fallbacks, the message time, and the message summary with the keyword highlighted.
 */
package com.prirolix.bis.message.ui.search

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.message.utils.highlightSearchText
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.inputHint
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.secondary
import com.prirolix.lib.base.utils.DateTimeUtil
import java.util.Date

/**
 * 一个会话中的聊天记录搜索结果：从搜索页的聊天记录进入（ID 为会话 id，KEY 为关键字），点击打开聊天并定位到该消息。
 */
class SearchSubActivity : BaseComposeActivity() {

    /**
     * viewModels() creates the instance lazily and scopes it to this activity, so search results
     * are kept across configuration changes.
     */
    private val subViewModel: SearchSubViewModel by viewModels()

    /** 会话 id */
    @JvmField
    var conversationId: String = ""

    /** 搜索关键字 */
    @JvmField
    var key: String = ""

    override fun initData() {
        // Uses the injected conversationId and key. If they were never injected, both are empty
        // strings and the search runs with those.
        subViewModel.search(conversationId, key)
    }

    /**
     * Hands the same instance to the base class, so the base class and this screen share one view
     * model.
     */
    override fun getViewModel(): BaseViewModel = subViewModel

    /**
     * Fixed title, independent of the conversation being searched.
     */
    override fun getTitleText(): String = "聊天记录"

    @Composable
    override fun getContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun getTitleContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    @Composable
    override fun BoxScope.Content() {
        // The list is snapshot state, so reading it here recomposes the column when the search
        // replaces its contents.
        val list = subViewModel.messageList
        // Empty until the conversation has loaded, or when it has no show name.
        val showName = subViewModel.conversation.value?.showName ?: ""
        Column(modifier = Modifier.fillMaxSize()) {
            // The header is hidden while searching, so no "0 results" line flashes before the
            // results arrive.
            if (!subViewModel.searching.value) {
                // For example, three hits in a conversation shown as A render as "“A”中共3条相关的聊天记录".
                Text(
                    text = "“$showName”中共${list.size}条相关的聊天记录",
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.inputHint.copy(fontSize = 14.sp)
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // msgID is used as the item key, so the keys must be unique within the list. A
                // repeated id makes the lazy list throw.
                items(list, key = { it.msgID }) { message ->
                    MessageItem(message)
                }
            }
        }
    }

    @Composable
    private fun MessageItem(message: V2TIMMessage) {
        // Fixed-height row. A click anywhere on it, debounced, opens the chat at this message.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .debounceClickable { subViewModel.toChatPage(message) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left inset before the avatar. The text column below adds the matching 16dp at its
            // end.
            Spacer(modifier = Modifier.width(16.dp))
            // A null face URL is passed as an empty string.
            HeadImage(message.faceUrl ?: "", false)
            // The weight makes this column take all width left after the avatar, so long names and
            // summaries ellipsize instead of pushing the row wider.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, end = 16.dp)
                    .weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // 备注、群名片、昵称，都没有时用 id
                    val name = message.friendRemark?.takeIf { it.isNotEmpty() }
                        ?: message.nameCard?.takeIf { it.isNotEmpty() }
                        ?: message.nickName?.takeIf { it.isNotEmpty() }
                        ?: message.sender ?: ""
                    // The name takes the remaining width, so the time on the right is never pushed
                    // out.
                    Text(
                        text = name,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.primary
                    )
                    // The message timestamp is in seconds, and Date needs milliseconds, hence the
                    // multiply by 1000.
                    Text(
                        text = DateTimeUtil.getTimeFormatText(Date(message.timestamp * 1000)),
                        style = MaterialTheme.typography.secondary.copy(fontSize = 12.sp)
                    )
                }
                Box(modifier = Modifier.padding(top = 6.dp)) {
                    // The summary comes from the chat service, or is empty if that service is
                    // missing. Every occurrence of the keyword is then highlighted, and only one
                    // line is shown.
                    Text(
                        text = highlightSearchText(subViewModel.getDisplayMessage(message).text, key),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.secondary.copy(fontSize = 14.sp)
                    )
                }
            }
        }
    }
}
