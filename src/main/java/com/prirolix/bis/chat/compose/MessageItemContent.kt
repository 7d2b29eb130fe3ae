/*
 * Draws a chat message's status icon and content bubble as children tagged "resend" and "content",
 * so an enclosing ConstraintLayout can place them by layoutId. Only messages with isSelf get an
 * icon, and messageStatus picks it: 2 may show read or unread, 3 shows a tappable failure icon,
 * and any other value shows none. Each layout pass stores the bubble's size and root position into
 * the shared itemSize and itemPosition states. Long presses then report those stored values
 * through onLongClick.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.R
import com.prirolix.bis.common.R as CommonR
import com.prirolix.bis.common.utils.debounceClickable

// ─── 消息内容区域（状态图标 + 内容气泡）────────────────────────────────────

/**
 * 消息条目内容区域，包括：
 * - 发送失败重试按钮
 * - 已读 / 未读状态图标
 * - 消息内容气泡（带长按手势检测）
 */
internal class MessageItemContent(
    private val isSelf: Boolean,
    private val messageStatus: MutableState<Int>,
    private val onClickResend: () -> Unit,
    private val needReadReceipt: Boolean,
    private val isGroup: Boolean,
    private val isPeerRead: Boolean,
    private val onLongClick: (IntSize, Offset) -> Unit,
    private val itemSize: MutableState<IntSize>,
    private val itemPosition: MutableState<Offset>,
    private val content: @Composable (onContentClick: () -> Unit) -> Unit,
) {
    /**
     * The opt-in is required because combinedClickable is marked as experimental Foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // ① 发送状态图标（resend：发送失败 / 已读未读）
        if (isSelf) {
            when (messageStatus.value) {
                2 -> {
                    // Status 2 shows an icon only when receipts are wanted and the chat is not a
                    // group; otherwise the "resend" slot stays empty.
                    if (needReadReceipt && !isGroup) {
                        val readStatusRes = if (isPeerRead) {
                            CommonR.drawable.chat_ic_message_is_read
                        } else {
                            CommonR.drawable.chat_ic_message_unread
                        }
                        // The 20×16 dp box with a bottom-centred 12 dp image gives the same
                        // footprint as the failure icon under status 3.
                        Box(
                            modifier = Modifier
                                .size(width = 20.dp, height = 16.dp)
                                .layoutId("resend"),
                            contentAlignment = Alignment.BottomCenter,
                        ) {
                            Image(
                                painter = painterResource(readStatusRes),
                                contentDescription = "readStatus",
                                modifier = Modifier.size(12.dp),
                            )
                        }
                    }
                }

                3 -> {
                    // Only this failure box is clickable, so tapping it is the single path that
                    // calls onClickResend.
                    Box(
                        modifier = Modifier
                            .size(width = 20.dp, height = 16.dp)
                            .layoutId("resend")
                            .debounceClickable { onClickResend() },
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.chat_ic_message_send_failed),
                            contentDescription = "sendFailed",
                            modifier = Modifier.size(12.dp),
                        )
                    }
                }
            }
        }

        // ② 内容气泡（content）：box 用于测量尺寸并转发长按手势
        Box(
            modifier = Modifier
                .layoutId("content")
                .widthIn(max = 350.dp)
                .onGloballyPositioned { coordinates ->
                    itemSize.value = coordinates.size
                    // The offset is in root coordinates: a 100×40 px bubble drawn at (16, 300) in
                    // the root stores IntSize(100, 40) and Offset(16, 300).
                    itemPosition.value = coordinates.positionInRoot()
                }
                .combinedClickable(
                    onClick = {},
                    onLongClick = { onLongClick(itemSize.value, itemPosition.value) },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The callback given to content reads both states when it is called, so it passes the
            // latest recorded values, or the states' initial values if no layout pass has run yet.
            content { onLongClick(itemSize.value, itemPosition.value) }
        }
    }
}
