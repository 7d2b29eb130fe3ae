/*
 * Shows a paged, pull-to-refresh list of dynamic notifications driven by
 * DynamicNotificationViewModel, whose list, refresh state, has-more flag and page state the
 * composables read. A long press on a row fills a delete-dialog state. The delete action of that
 * dialog puts a notification ID into a second state, which opens a confirm dialog. Confirming
 * calls deleteNotification and then blanks the ID. A clear text in the title bar opens a separate
 * confirm dialog that calls clearNotification, and the title bar and content share that dialog's
 * flag through an activity field.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.prirolix.bis.friends.ui.notification

import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicNotificationDeleteDialog
import com.prirolix.bis.friends.model.DynamicNotificationDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicNotificationInfo
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.secondaryBg
import com.prirolix.lib.base.ui.theme.smallTitleText
import com.prirolix.lib.base.ui.theme.subtitleText

class DynamicNotificationActivity : BaseComposeActivity() {

    /**
     * Created lazily and scoped to the activity. getViewModel returns this same instance, so the
     * base class and these composables work on one view model.
     */
    internal val viewModel: DynamicNotificationViewModel by viewModels()
    /**
     * A plain field rather than remembered state, so TitleRightAction and Content read and write
     * the same flag. It is not saved in instance state, so a recreated activity starts with the
     * dialog hidden.
     */
    private val showClearNotificationDialog = mutableStateOf(false)

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getTitleText(): String {
        return getString(R.string.dynamic_notification_title)
    }

    @Composable
    override fun TitleRightAction() {
        // Remembering a field only returns the same object. The local name shadows the field and
        // changes nothing about sharing.
        val showClearNotificationDialog = remember { showClearNotificationDialog }
        val notificationList = viewModel.notificationList
        // derivedStateOf recomputes only when state read by the check changes. The title bar then
        // recomposes only when the result flips, not on every list update.
        val showClearButton by remember { derivedStateOf(HasNotificationsCheck(notificationList)) }

        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.padding(end = 12.dp)
        ) {
            // When false, the Box stays in place with its end padding but draws nothing.
            if (showClearButton) {
                Text(
                    text = stringResource(R.string.dynamic_notification_clear),
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.debounceClickable(onClick = remember { ShowClearDialogAction(showClearNotificationDialog) })
                )
            }
        }
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.secondaryBg
    }

    override fun initData() {

    }

    @Composable
    override fun BoxScope.Content() {
        // These remember blocks cache state objects owned by the view model. Because the view
        // model lives as long as the activity, they keep pointing at the same objects across
        // recompositions.
        val refreshState = remember { viewModel.refreshState }
        val loadMoreState = remember { viewModel.hasMore }
        val statePage = remember { viewModel.statePage }
        val notificationList = viewModel.notificationList
        // Null keeps the delete dialog out of composition. NotificationContent receives this state
        // and sets it on a long press.
        val deleteDialogInfo = remember { mutableStateOf<DynamicNotificationDeleteDialogInfo?>(null) }
        val deleteNotificationId = remember { mutableStateOf("") }
        val showClearNotificationDialog = remember { showClearNotificationDialog }

        // loadMoreEnabled is read from the view model's has-more state during composition. When
        // that flag turns false, this recomposes and stops further onLoadMore calls.
        UltraSwipeRefresh(
            state = refreshState,
            onRefresh = {
                viewModel.refreshNotificationList()
            },
            onLoadMore = { viewModel.loadNotificationList() },
            modifier = Modifier.fillMaxSize(),
            loadMoreEnabled = loadMoreState.value
        ) {
            NotificationContent(notificationList, this@DynamicNotificationActivity, deleteDialogInfo, statePage)
        }

        deleteDialogInfo.value?.let { info ->
            // Keyed on info so the action copies the ID of the item currently shown. An unkeyed
            // remember would keep the ID from the first long-pressed item.
            DynamicNotificationDeleteDialog(
                onDismiss = remember { ClearDeleteDialogInfoAction(deleteDialogInfo) },
                onDelete = remember(info) { SetDeleteNotificationIdAction(info, deleteNotificationId) }
            )
        }

        // confirm must read the ID before blanking it. With the order reversed, deleteNotification
        // would receive "" instead of the chosen ID.
        ConfirmDialog(
            isShow = deleteNotificationId.value.isNotBlank(),
            tips = stringResource(R.string.dynamic_notification_delete_hint),
            onClickDisagree = remember { ClearDeleteNotificationIdAction(deleteNotificationId) },
            confirm = {
                viewModel.deleteNotification(deleteNotificationId.value)
                deleteNotificationId.value = ""
            },
            config = stringResource(R.string.dynamic_notification_delete)
        )

        ConfirmDialog(
            isShow = showClearNotificationDialog.value,
            tips = stringResource(R.string.dynamic_notification_clear_hint),
            onClickDisagree = remember { HideClearNotificationDialogAction(showClearNotificationDialog) },
            confirm = {
                viewModel.clearNotification()
                showClearNotificationDialog.value = false
            },
            config = stringResource(R.string.dynamic_notification_clear)
        )
    }

    /**
     * The long press calls onDelete directly, while a tap goes through DebounceClickAction. That
     * action is given a 1000 ms value and this item's own timestamp state.
     */
    @Composable
    internal fun NotificationItem(
        notification: DynamicNotificationInfo,
        onUserClick: () -> Unit,
        onDynamicClick: () -> Unit,
        onDelete: () -> Unit
    ) {
        val info = notification
        // The timestamp belongs to this item's composition, starting at 0. It resets if the item
        // leaves composition, for example when scrolled out of the lazy list.
        val lastTimeClicked = remember { mutableLongStateOf(0L) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 96.dp)
                .combinedClickable(
                    onLongClick = onDelete,
                    onClick = remember(onDynamicClick) { DebounceClickAction(1000L, lastTimeClicked, onDynamicClick) }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The avatar and the nickname below both route to onUserClick, each through its
                // own remembered wrapper keyed on that callback.
                HeadImage(
                    info.userInfo.avatar,
                    false,
                    modifier = Modifier
                        .size(44.dp)
                        .debounceClickable(onClick = remember(onUserClick) { NotificationAvatarClick(onUserClick) })
                )
                // weight(1f) gives this column the width left after the 16 dp row padding, the 44
                // dp avatar and the 64 dp cover box.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = info.userInfo.nickname,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.subtitleText,
                        modifier = Modifier.debounceClickable(onClick = remember(onUserClick) { NotificationNicknameClick(onUserClick) })
                    )
                    NotificationText(
                        type = info.type,
                        comment = info.comment,
                        replyNickname = info.replyNickname,
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .fillMaxWidth()
                    )
                    Text(
                        text = info.time,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.smallTitleText
                    )
                }
                // The box keeps its 64 dp size even without a cover, so the text column is the
                // same width on every row.
                Box(
                    modifier = Modifier.size(64.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A blank coverImage leaves the box empty instead of loading an image.
                    if (info.coverImage.isNotBlank()) {
                        AsyncImage(
                            model = AppConfig.getUserAvatar(info.coverImage),
                            contentScale = ContentScale.Crop,
                            contentDescription = "coverImage",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(4.dp)),
                        )
                    }
                }
            }

            // The 68 dp start inset is 16 dp row padding + 44 dp avatar + 8 dp column padding. The
            // divider therefore starts under the text column, not under the avatar.
            HorizontalDivider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 68.dp),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
    }

    @Composable
    private fun NotificationText(
        type: Int,
        comment: String,
        replyNickname: String,
        modifier: Modifier = Modifier
    ) {
        // Keyed on all three inputs, so a change to any of them builds a new derived state. `this`
        // here is the activity, because the remember lambda has no receiver of its own.
        val content = remember(type, comment, replyNickname) {
            derivedStateOf(NotificationContentText(type, this, replyNickname, comment))
        }
        // Supplies the inlineContent map for Text, which fills inline placeholders in the
        // annotated string built above.
        val inlineContent = FaceManager.getInlineContent()

        val showCommentContent by remember(content) { derivedStateOf(NotificationShowCommentCheck(content)) }
        // The like icon is shown only for like notifications.
        val showLikeIcon by remember(type) { derivedStateOf(NotificationShowLikeCheck(type)) }

        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // The comment text and the like icon share one Box aligned TopStart, and each is
            // composed only when its own check is true.
            if (showCommentContent) {
                Text(
                    text = content.value,
                    inlineContent = inlineContent,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            if (showLikeIcon) {
                Image(
                    painter = painterResource(R.drawable.dynamic_ic_action_like),
                    contentDescription = "like",
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}
