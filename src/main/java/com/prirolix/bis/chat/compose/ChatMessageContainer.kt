/*
 * Shows a chat conversation as a lazy list: an encryption notice when there are messages, then one
 * row per message keyed by id, then a trailing spacer. A row can show a time stamp first, when at
 * least MESSAGE_TIME_DIFF seconds have passed since the previous message. Long-pressing a
 * message's content stores its size, position and side, fills the shared action list with
 * getMessagePopActionList, and shows ChatPopMenu over the list. Dismissing the menu resets all of
 * that state. Each row is placed by a ConstraintSet that mirrors by sender, MessageContent picks
 * the item composable by message type, and MessageBubble draws a sender-specific drawable behind
 * the content.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tencent.imsdk.v2.V2TIMManager
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.MessagePopAction
import com.prirolix.bis.chat.model.SoundMessageStatus
import com.prirolix.bis.chat.model.message.FileMessage
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.bis.chat.model.message.ImageMessage
import com.prirolix.bis.chat.model.message.LocationMessage
import com.prirolix.bis.chat.model.message.NameCardMessage
import com.prirolix.bis.chat.model.message.SoundMessage
import com.prirolix.bis.chat.model.message.TextMessage
import com.prirolix.bis.chat.model.message.VideoMessage
import com.prirolix.bis.chat.ui.ChatViewModel
import com.prirolix.bis.chat.ui.getChatDefaultBg
import com.prirolix.bis.chat.ui.getChatMessageTimeTextColor
import com.prirolix.bis.chat.utils.ChatConfig
import com.prirolix.bis.chat.utils.ChatUtils

private const val TAG = "ChatMessageContainer"

/**
 * Layout id that MessageBubble sets on itself and that getMessageConstraintSet anchors the bubble
 * to, so both places must use this same constant.
 */
private const val ID_CONTENT = "content"

private const val ID_IS_READ = "isRead"

/**
 * Layout id for the resend control, which the ConstraintSet places beside the bubble on its inner
 * side.
 */
private const val ID_RESEND = "resend"

/**
 * 消息间隔（秒）
 */
private const val MESSAGE_TIME_DIFF = 300

/**
 * Owns the long-press menu state for the whole list. Rows only report a long press with the
 * pressed content's size and offset, and this function decides what to show. The menu is drawn
 * after the LazyColumn, so it lies over the list rather than inside a row.
 */
@Composable
fun ChatMessageContainer(
    messageList: List<ImMessage>,
    soundMessageStatus: SoundMessageStatus?,
    onMessageClick: (ImMessage) -> Unit,
    onClickResend: (ImMessage) -> Unit,
    onClickPopAction: (ImMessage, MessagePopAction) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ChatViewModel,
    listState: LazyListState = rememberLazyListState(),
) {
    // 记录 Column 的高度
    var columnHeight by remember { mutableStateOf(0f) }

    // 记录当前需要长按的 Item 的大小
    var currentItemSize by remember { mutableStateOf(IntSize.Zero) }

    // Offset of the long-pressed content, handed to ChatPopMenu together with its size and the
    // list height.
    var currentItemPosition by remember { mutableStateOf(Offset.Zero) }

    // 记录展示长按菜单
    var showMenu by remember { mutableStateOf(false) }

    // 记录当前处理长按的消息
    var longClickMessage by remember { mutableStateOf<ImMessage?>(null) }

    // Set to true for messages from others (!item.isSelf), so the menu side follows the bubble
    // side.
    var alignLeft by remember { mutableStateOf(false) }

    // A plain remembered list, not snapshot state, so changing it does not trigger recomposition.
    // The long press refills it before setting showMenu, and that state change is what recomposes
    // the menu with the new actions.
    val actionList = remember {
        mutableListOf<MessagePopAction>()
    }
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(getChatDefaultBg(MaterialTheme.colorScheme))
            // 获取列表高度
            .onGloballyPositioned {
                // Height in pixels of the list as laid out, updated on every layout pass and
                // passed to the menu.
                columnHeight = it.size.height.toFloat()
            },
        state = listState,
    ) {
        // The header is added only for a non-empty list, so an empty chat shows just the bottom
        // spacer.
        if (messageList.isNotEmpty()) {
            item {
                MessageEncryptHeader()
            }
        }
        // Keys must be unique among the items, because LazyColumn rejects duplicate keys. Keying
        // by id keeps each row's remembered values, such as sender side and formatted time, tied
        // to its message when the list shifts.
        itemsIndexed(
            items = messageList,
            key = { _, item ->
                item.id
            },
        ) { position, item ->
            val messageTime = item.messageTime
            // position is the index in messageList, since the header is a separate item. Example:
            // previous message at 1000 and this one at 1300 gives a difference of 300, which is at
            // least 300, so the time shows. For the first message the previous time is 0, so the
            // difference is the message's own time.
            val showTime = messageTime - getLastMessageTime(messageList, position) >= MESSAGE_TIME_DIFF
            MessageItemContainer(
                item,
                onClickResend = {
                    onClickResend(item)
                },
                onLongClick = { size, offset ->
                    longClickMessage = item
                    currentItemSize = size
                    currentItemPosition = offset
                    alignLeft = !item.isSelf
                    actionList.clear()
                    actionList.addAll(getMessagePopActionList(item))
                    showMenu = true
                }
            ) { onContentLongClick ->
                if (showTime) {
                    MessageTime(message = item, Modifier.layoutId("time"))
                }
                // onContentLongClick comes from MessageItemContainer. Passing it down lets the
                // per-type long-click wrapper report back through the row, which supplies the
                // measured size and offset.
                MessageContent(
                    message = item,
                    soundMessageStatus = soundMessageStatus,
                    viewModel = viewModel,
                    onMessageClick = onMessageClick,
                    onLongClick = onContentLongClick,
                )
            }
        }
        // Leaves 150dp of empty space after the last message, so it can scroll above the bottom
        // edge.
        item {
            Spacer(modifier = Modifier.height(150.dp))
        }
    }
    // The menu needs both showMenu and a recorded message; if either is missing, nothing is drawn.
    if (showMenu) {
        longClickMessage?.let {
            ChatPopMenu(
                currentItemSize,
                currentItemPosition,
                columnHeight,
                alignLeft,
                {
                    // The dismiss callback clears every piece of menu state, so the next long
                    // press starts from zero size and offset and an empty action list.
                    showMenu = false
                    currentItemSize = IntSize.Zero
                    currentItemPosition = Offset.Zero
                    longClickMessage = null
                    alignLeft = false
                    actionList.clear()
                },
                actionList,
                remember(onClickPopAction) {
                    { action: MessagePopAction ->
                        longClickMessage?.let {
                            // longClickMessage is read when an action is tapped, not when the
                            // lambda was remembered. The lambda is keyed only on onClickPopAction,
                            // yet it still targets the current message. If dismiss has already
                            // cleared it, the tap does nothing.
                            onClickPopAction(it, action)
                        }
                    }
                },
            )
        }
    }
}

/**
 * A full-width box with 20dp top padding that centres its content. Both message rows and the
 * encryption header use it.
 */
@Composable
fun MessageCommonContainer(
    content: @Composable() (BoxScope.() -> Unit)
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp),
        contentAlignment = Alignment.Center,
        content = content
    )
}

/**
 * The row keeps its own remembered size and offset holders. isSelf and isGroup are remembered once
 * per composition, while status and read state are read again on every recomposition.
 */
@Composable
fun MessageItemContainer(
    message: ImMessage,
    onClickResend: () -> Unit,
    onLongClick: (size: IntSize, offset: Offset) -> Unit,
    content: @Composable (() -> Unit) -> Unit
) {
    // 拿到消息的大小和位置
    val itemSize = remember { mutableStateOf(IntSize.Zero) }
    // The status and read values below are read on every recomposition, so a later change to the
    // same message's status or read state shows without the item leaving composition.
    val itemPosition = remember { mutableStateOf(Offset.Zero) }

    // 消息是否是自己的
    val isSelf = remember { message.isSelf }

    // 拿到消息的发送状态
    val status = message.status

    // 是否需要回执
    val needReadReceipt = message.needReadReceipt

    // 是否群消息
    val isGroup = remember { message.isGroup }

    // 已读未读
    val isPeerRead = message.isPeerRead

    MessageCommonContainer {
        // The ConstraintSet is built from message.isSelf on each recomposition, not from the
        // remembered isSelf. The bubble sits top-end for own messages and top-start for others.
        ConstraintLayout(
            getMessageConstraintSet(isSelf = message.isSelf),
            modifier = Modifier.fillMaxWidth()
        ) {
            // The long press passes the most recent size and position measured by the content
            // box. Both stay zero until it has been laid out once.
            MessageItemContent(
                isSelf,
                status,
                onClickResend,
                needReadReceipt,
                isGroup,
                isPeerRead,
                onLongClick,
                itemSize,
                itemPosition,
                content
            )()
        }
    }
}

/**
 * 按消息类型显示消息内容；没有对应类型的消息不显示内容
 */
@Composable
internal fun MessageContent(
    message: ImMessage,
    soundMessageStatus: SoundMessageStatus?,
    viewModel: ChatViewModel,
    onMessageClick: (ImMessage) -> Unit,
    onLongClick: () -> Unit,
) {
    // Each branch adapts the shared click and long-click callbacks through a per-type helper
    // before passing them on. SoundMessage also receives the current playback status, and
    // LocationMessage receives the view model.
    when (message) {
        is TextMessage -> TextMessageItem(
            message,
            textMessageClick(onMessageClick, message),
            customizeMessageLongClick(onLongClick)
        )

        is ImageMessage -> ImageMessageItem(
            message,
            imageMessageClick(onMessageClick, message),
            imageMessageLongClick(onLongClick)
        )

        is VideoMessage -> VideoMessageItem(
            message,
            videoMessageClick(onMessageClick, message),
            videoMessageLongClick(onLongClick)
        )

        is SoundMessage -> SoundMessageItem(
            message,
            soundMessageStatus,
            customizeMessageClick(onMessageClick, message),
            audioMessageLongClick(onLongClick)
        )

        is LocationMessage -> LocationMessageItem(
            message,
            viewModel,
            locationMessageClick(onMessageClick, message),
            locationMessageLongClick(onLongClick)
        )

        is FileMessage -> FIleMessageItem(
            message,
            fileMessageClick(onMessageClick, message),
            fileMessageLongClick(onLongClick)
        )

        is NameCardMessage -> NameCardMessageItem(
            message,
            onMessageClick = visitCardMessageClick(onMessageClick, message),
            onMessageLongClick = visitCardMessageLongClick(onLongClick)
        )
    }
}

/**
 * The formatted time is remembered with no key, so it is computed once while the row stays in
 * composition.
 */
@Composable
internal fun MessageTime(message: ImMessage, modifier: Modifier = Modifier) {
    Text(
        text = remember {
            // formatChatTime is an extension from ChatUtils, brought into scope by
            // with(ChatUtils).
            with(ChatUtils) { message.messageTime.formatChatTime(false) }
        },
        modifier = modifier.padding(top = 20.dp),
        color = getChatMessageTimeTextColor(MaterialTheme.colorScheme),
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Draws a bubble drawable behind the content and pads the content inside it. The drawable and
 * padding depend only on the sender side and useCommonColor.
 */
@Composable
fun MessageBubble(
    message: ImMessage,
    useCommonColor: Boolean = false,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // 是否是自己发的消息
    val isSelf = message.isSelf

    // A Context is needed to load the bubble drawable through ContextCompat.
    val context = LocalContext.current
    // 拿到Drawable
    val bg = remember(isSelf, useCommonColor) {
        // Remembered per isSelf and useCommonColor combination. If getDrawable returns null,
        // drawBehind draws nothing and only the padding remains.
        ContextCompat.getDrawable(
            context,
            if (isSelf) {
                // The common-colour variant exists only for own messages; messages from others
                // always use chat_bg_bubble_other, whatever useCommonColor is.
                if (useCommonColor) {
                    R.drawable.chat_bg_bubble_self_common
                } else {
                    R.drawable.chat_bg_bubble_self
                }
            } else {
                R.drawable.chat_bg_bubble_other
            }
        )
    }
    // Padding mirrors by sender: own messages get 15dp start and 21dp end, others get 21dp start
    // and 15dp end. Both are keyed on isSelf, so they follow the current message.
    val paddingStart = remember(isSelf) {
        if (isSelf) {
            15.dp
        } else {
            21.dp
        }
    }
    val paddingEnd = remember(isSelf) {
        if (isSelf) {
            21.dp
        } else {
            15.dp
        }
    }

    // drawBehind comes before padding in the chain, so the drawable is sized to the whole bubble,
    // padding included.
    Box(
        modifier = modifier
            .layoutId(ID_CONTENT)
            // 自定义背景
            .drawBehind {
                bg?.apply {
                    // Bounds are reset on every draw so the drawable stretches to the bubble's
                    // current pixel size. Example: a 300x120 box draws the drawable from (0,0) to
                    // (300,120).
                    setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    draw(drawContext.canvas.nativeCanvas)
                }
            }
            .padding(
                start = paddingStart,
                top = 14.dp,
                end = paddingEnd,
                bottom = 14.dp
            ),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

/**
 * Rendered as the first list item, centred by MessageCommonContainer.
 */
@Composable
fun MessageEncryptHeader() {
    MessageCommonContainer {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Center,
        ) {
            // A 12dp lock icon, a 12dp gap, then the notice text, bottom-aligned in a row.
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = "message encrypt header icon",
                modifier = Modifier.size(12.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = "消息已端到端加密",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Mirrors the row by sender. Content is pinned to the parent's top-end for own messages and
 * top-start for others. Resend is centred vertically on the content, on the side facing the middle
 * of the screen.
 */
private fun getMessageConstraintSet(isSelf: Boolean): ConstraintSet {
    return ConstraintSet {
        val content = createRefFor(ID_CONTENT)
        createRefFor(ID_IS_READ)
        val resend = createRefFor(ID_RESEND)
        if (isSelf) {
            constrain(content) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            }
            // For own messages, resend ends where the content starts, so it appears to the left of
            // the bubble.
            constrain(resend) {
                top.linkTo(content.top)
                bottom.linkTo(content.bottom)
                end.linkTo(content.start)
            }
        } else {
            constrain(content) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            }
            // For others' messages, resend starts where the content ends, so it appears to the
            // right of the bubble.
            constrain(resend) {
                top.linkTo(content.top)
                bottom.linkTo(content.bottom)
                start.linkTo(content.end)
            }
        }
    }
}

/**
 * Index 0 has no previous message, so it returns 0L, and an index past the end also gives 0L
 * through getOrNull. Example: index 3 returns messageList[2].messageTime.
 */
internal fun getLastMessageTime(messageList: List<ImMessage>, index: Int): Long {
    return if (index > 0) messageList.getOrNull(index - 1)?.messageTime ?: 0L else 0L
}

/**
 * 根据消息构建菜单列表
 */
internal fun getMessagePopActionList(message: ImMessage): List<MessagePopAction> {
    // Actions are appended in a fixed order according to the message's enable flags. If no flag is
    // set the list is empty, and ChatMessageContainer still opens the menu with it.
    val actionList = mutableListOf<MessagePopAction>()

    if (message.enableCopy) {
        actionList.add(
            MessagePopAction(
                1,
                R.drawable.chat_ic_message_pop_action_copy,
                R.string.chat_message_pop_action_copy,
                10
            )
        )
    }

    if (message.enableForward) {
        actionList.add(
            MessagePopAction(
                2,
                R.drawable.chat_ic_message_pop_action_forward,
                R.string.chat_message_pop_action_forward,
                20
            )
        )
    }

    if (message.enableMultiSelect) {
        actionList.add(
            MessagePopAction(
                3,
                R.drawable.chat_ic_message_pop_action_multi_select,
                R.string.chat_message_pop_action_multi_select,
                30
            )
        )
    }

    if (message.enableQuote) {
        actionList.add(
            MessagePopAction(
                4,
                R.drawable.chat_ic_message_pop_action_quote,
                R.string.chat_message_pop_action_quote,
                40
            )
        )
    }

    if (message.enableCollect) {
        actionList.add(
            MessagePopAction(
                5,
                R.drawable.chat_ic_message_pop_action_collect,
                R.string.chat_message_pop_action_collect,
                50
            )
        )
    }

    if (message.enableRevoke) {
        // Revoke is offered only while the server time is less than 300 past the message time.
        // Example: server time 1000 and message time 800 gives 200, so revoke is offered; message
        // time 600 gives 400, so delete is offered instead if it is enabled. A message therefore
        // never offers both.
        val siteDiff = V2TIMManager.getInstance().serverTime - message.messageTime
        if (siteDiff < 300) {
            actionList.add(
                MessagePopAction(
                    6,
                    R.drawable.chat_ic_message_pop_action_revoke,
                    R.string.chat_message_pop_action_revoke,
                    60
                )
            )
        } else {
            if (message.enableDelete) {
                actionList.add(
                    MessagePopAction(
                        8,
                        R.drawable.chat_ic_message_pop_action_delete,
                        R.string.chat_message_pop_action_delete,
                        70
                    )
                )
            }
        }
    } else {
        // When revoke is not enabled, delete depends only on enableDelete.
        if (message.enableDelete) {
            actionList.add(
                MessagePopAction(
                    8,
                    R.drawable.chat_ic_message_pop_action_delete,
                    R.string.chat_message_pop_action_delete,
                    70
                )
            )
        }
    }

    if (message.enableTop) {
        actionList.add(
            MessagePopAction(
                7,
                R.drawable.chat_ic_message_pop_action_top,
                R.string.chat_message_pop_action_top,
                80
            )
        )
    }

    if (message.enableSpeakMode) {
        val speakModeIcon: Int
        val speakModeText: Int
        // The label offers the opposite of the current global speaker setting. It is read when the
        // list is built, so a change made while the menu is open does not update it.
        if (ChatConfig.enableSoundMessageSpeakerMode) {
            speakModeIcon = R.drawable.chat_ic_message_pop_action_speak_mode_off
            speakModeText = R.string.chat_message_pop_action_speak_mode_off
        } else {
            speakModeIcon = R.drawable.chat_ic_message_pop_action_speak_mode_on
            speakModeText = R.string.chat_message_pop_action_speak_mode_on
        }
        actionList.add(
            MessagePopAction(
                9,
                speakModeIcon,
                speakModeText,
                9
            )
        )
    }

    // Convert-to-text is added last, after the speaker-mode action.
    if (message.enableConvertText) {
        actionList.add(
            MessagePopAction(
                10,
                R.drawable.chat_ic_message_pop_action_convert_text,
                R.string.chat_message_pop_action_convert_text,
                100
            )
        )
    }

    return actionList
}

@Preview
@Composable
private fun PreviewChatMessageContainer() {
    // Each sample message uses its class's simple name as its id, which gives the four different
    // types four distinct list keys.
    ChatMessageContainer(
        messageList = listOf(
            TextMessage().apply {
                id = this::class.java.simpleName
            },
            ImageMessage().apply {
                id = this::class.java.simpleName
            },
            VideoMessage().apply {
                id = this::class.java.simpleName
            },
            SoundMessage().apply {
                id = this::class.java.simpleName
            }
        ),
        soundMessageStatus = null,
        onMessageClick = {

        },
        onClickResend = {

        },
        onClickPopAction = { _, _ ->

        },
        viewModel = viewModel(),
    )
}
