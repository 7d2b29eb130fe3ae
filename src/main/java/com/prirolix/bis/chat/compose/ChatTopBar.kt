/*
 * Builds the chat screen's top app bar. The single-chat and group-chat wrappers both delegate to
 * one private ChatTopBar and differ only in the fallback avatar drawable and, for groups, a status
 * dot that is always off. ChatTopBar puts the avatar, the title and an optional subtitle in one
 * clickable row in the bar's title slot, and passes the caller's navigation and action slots
 * straight through. chatDefaultTopActions builds a ready-made actions lambda that callers can pass
 * as the actions argument.
 */
package com.prirolix.bis.chat.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.ui.getChatDefaultBg
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.lib.base.ui.theme.WiseWorldsTheme
import com.prirolix.lib.base.ui.theme.getUserStatusText

/**
 * Top bar for a one-to-one chat. showStatusDot becomes the avatar's online indicator, and the
 * default user avatar drawable is the placeholder.
 */
@Composable
fun SingleChatTopBar(
    avatar: Any,
    title: String,
    subtitle: String,
    showStatusDot: Boolean,
    actions: @Composable RowScope.() -> Unit = {},
    leftCompose: @Composable () -> Unit = {},
    onAction: () -> Unit,
    onClickBack: () -> Unit,
) {

    ChatTopBar(
        avatar = avatar,
        defaultAvatar = com.prirolix.bis.common.R.drawable.common_ic_default_user_avatar,
        title = title,
        subtitle = subtitle,
        showStatusDot = showStatusDot,
        leftCompose = leftCompose,
        actions = actions,
        onAction = onAction,
    )
}

@Preview
@Composable
private fun PreviewSingleChatTopBar() {
    // ChatTopBar reads MaterialTheme typography and colorScheme, so the preview renders inside the
    // app theme.
    WiseWorldsTheme {
        SingleChatTopBar(
            avatar = "",
            title = "示例用户",
            subtitle = "5小時前在線",
            showStatusDot = true,
            onAction = {},
            onClickBack = {},
        )
    }
}

/**
 * Top bar for a group chat. It has no status-dot parameter, so the dot is always off, and it uses
 * the default group avatar as the placeholder.
 */
@Composable
fun GroupChatTopBar(
    avatar: Any,
    title: String,
    subtitle: String,
    actions: @Composable RowScope.() -> Unit = {},
    leftCompose: @Composable () -> Unit = {},
    onAction: () -> Unit,
) {
    ChatTopBar(
        avatar = avatar,
        defaultAvatar = com.prirolix.bis.common.R.drawable.common_ic_default_group_avatar,
        title = title,
        subtitle = subtitle,
        showStatusDot = false,
        leftCompose = leftCompose,
        actions = actions,
        onAction = onAction,
    )
}

@Preview
@Composable
private fun PreviewGroupChatTopBar() {
    // The subtitle is non-empty, so this preview shows the second text line.
    WiseWorldsTheme {
        GroupChatTopBar(
            avatar = "",
            title = "示例群聊",
            subtitle = "(1907)",
            onAction = {},
        )
    }
}

/**
 * 添加一个默认的聊天顶部动作列表组件。
 *
 * @param isShowSelect 是否显示选择按钮。如果为 true，则不显示任何内容。
 * @param icon 更多按钮的图标资源ID。
 * @param onClickMore 点击更多按钮时触发的回调函数。
 */
@Composable
fun chatDefaultTopActions(
    isShowSelect: Boolean = false,
    @DrawableRes icon : Int = R.drawable.chat_ic_chat_action_more,
    onClickMore: () -> Unit = {}
): @Composable RowScope.() -> Unit = {
    // 当isShowSelect为false时，显示更多按钮。
    if (!isShowSelect) {
        // The returned lambda runs later inside the bar's RowScope, so this button lines up with
        // any other trailing actions.
        IconButton(onClick = { onClickMore() }) {
            // Color.Unspecified draws the drawable in its own colors instead of tinting it with
            // the current content color.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "more",
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Shared layout for both chat bars. The container color is the chat background taken from the
 * current colorScheme, copied into the default TopAppBar colors so every other default color stays
 * unchanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ChatTopBar(
    avatar: Any,
    @DrawableRes defaultAvatar: Int,
    title: String,
    subtitle: String,
    showStatusDot: Boolean = true,
    leftCompose: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    onAction: () -> Unit,
) {
    // The whole avatar-and-text row sits in the title slot. leftCompose fills the navigation slot,
    // and actions fill the trailing slot.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .clickable {
                    // A tap anywhere in the 44dp row calls onAction. Taps on the navigation and
                    // action slots are outside this row and do not trigger it.
                    onAction()
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar is shown at 36dp. defaultAvatar is passed as its placeholder, and
                // isOnline takes showStatusDot.
                HeadImage(
                    path = avatar,
                    isOnline = showStatusDot,
                    modifier = Modifier.size(36.dp),
                    placeholder = defaultAvatar,
                )
                Spacer(modifier = Modifier.width(7.dp))
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The title is limited to one ellipsized line, so a long name cannot grow the
                    // bar taller than the row.
                    Text(
                        text = title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // When the subtitle is empty, its Text is skipped and Arrangement.Center
                    // centers the title alone in the row.
                    if (subtitle.isNotEmpty()) {
                        // The titleSmall style is copied with its color replaced by
                        // getUserStatusText for the current scheme.
                        Text(
                            text = subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleSmall.copy(
                                color = getUserStatusText(MaterialTheme.colorScheme),
                            ),
                        )
                    }
                }
            }
        },
        navigationIcon = leftCompose,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = getChatDefaultBg(MaterialTheme.colorScheme)
        )
    )
}
