/*
 * Shows one dynamic post in full, with its at-friends, likes and comments, and routes every tap
 * either to a method of DynamicDetailViewModel or to a local state holder that makes a dialog
 * appear. initData hands the id and any preloaded detail to the view model and starts the fetch,
 * and Content renders whatever detail state the view model exposes. The title-bar "more" action
 * and the content share one activity-level flag, so the title can open the manage dialog that
 * Content draws. Content composes the post through DynamicDetail, which nests
 * DynamicInteractionColumn, DynamicCommentColumn and DynamicCommentItem.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.prirolix.bis.friends.ui.detail

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.ui.ConfirmDialog
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.R
import com.prirolix.bis.friends.compose.DynamicAtFriendsRow
import com.prirolix.bis.friends.compose.DynamicCommentDeleteDialog
import com.prirolix.bis.friends.compose.DynamicCommentDialog
import com.prirolix.bis.friends.compose.DynamicDetailItem
import com.prirolix.bis.friends.compose.DynamicGroupRelateDialog
import com.prirolix.bis.friends.compose.DynamicLikeFriendsRow
import com.prirolix.bis.friends.compose.DynamicManageDialog
import com.prirolix.bis.friends.compose.DynamicVisibleTypeDialog
import com.prirolix.bis.friends.compose.LocalDynamicImageWidth
import com.prirolix.bis.friends.compose.DynamicItemHorizontalPadding
import com.prirolix.bis.friends.compose.DynamicItemImagePadding
import com.prirolix.bis.friends.model.DynamicCommentDeleteDialogInfo
import com.prirolix.bis.friends.model.DynamicCommentDialogInfo
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo
import com.prirolix.bis.timcommon.component.face.FaceManager
import com.prirolix.lib.base.ui.BaseViewModel
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import com.prirolix.lib.base.ui.theme.getDivE4
import com.prirolix.lib.base.ui.theme.getSecondaryBg

class DynamicDetailActivity : BaseComposeActivity() {

    /**
     * Scoped to this activity by viewModels(), and also returned from getViewModel, so the base
     * class and the composables use the same instance.
     */
    internal val detailViewModel by viewModels<DynamicDetailViewModel>()

    /**
     * May stay null; it is handed to setOriginalDetail before the fetch starts.
     */
    @JvmField
    var originalDetail: DynamicInfo? = null

    @JvmField
    var dynamicId: String = ""

    /**
     * Kept on the activity rather than inside a composable, so TitleRightAction (which sets it)
     * and Content (which shows the manage dialog) read and write the same flag.
     */
    private val showManagerDialog = mutableStateOf(false)

    /**
     * The order matters: the id and the original detail are set before getDynamicDetail runs, so
     * the fetch sees them.
     */
    override fun initData() {
        detailViewModel.dynamicId = dynamicId
        detailViewModel.setOriginalDetail(originalDetail)
        detailViewModel.getDynamicDetail()
    }

    override fun getViewModel(): BaseViewModel {
        return detailViewModel
    }

    @Composable
    override fun getTitleContainerColor(): Color {
        // Title bar and body return the same colour, so the two areas read as one surface.
        return MaterialTheme.colorScheme.getSecondaryBg()
    }

    @Composable
    override fun getContainerColor(): Color {
        return MaterialTheme.colorScheme.getSecondaryBg()
    }

    override fun getTitleText(): String {
        return getString(R.string.dynamic_detail_title)
    }

    @Composable
    override fun TitleRightAction() {
        //显示管理
        val dynamicDetail = remember { detailViewModel.dynamicDetail }
        // Each remember keeps the view model's own state holder, so reading .value inside the
        // derived state subscribes to later updates.
        val selfId = remember { detailViewModel.selfId }
        val loaded = remember { detailViewModel.loaded }

        val showMore = remember {
            // ShowMoreCondition is passed as the calculation of derivedStateOf, so this box
            // recomposes only when the resulting Boolean changes, not on every change of the three
            // inputs.
            derivedStateOf(ShowMoreCondition(dynamicDetail, selfId, loaded))
        }

        val showManager = remember { showManagerDialog }

        Box(
            modifier = Modifier.padding(end = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            if (showMore.value) {
                Text(
                    text = stringResource(R.string.dynamic_detail_more),
                    modifier = Modifier.debounceClickable(onClick = remember { ShowManagerDialogAction(showManager) }),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }

    @Composable
    override fun BoxScope.Content() {
        val configuration = LocalConfiguration.current
        // Three images share a row. The width is the screen width minus both outer paddings and
        // both image paddings, divided by 3, minus 1dp. If the paddings were 16dp and 4dp on a
        // 360dp screen, that gives (360 − 32 − 8) / 3 − 1 ≈ 105.67dp. With no key, remember
        // computes it only once while Content stays composed.
        val itemImageWidth = remember {
            (configuration.screenWidthDp.dp -
                    DynamicItemHorizontalPadding * 2 -
                    DynamicItemImagePadding * 2) / 3f - 1.dp
        }

        val dynamicDetail = remember { detailViewModel.dynamicDetail }
        val selfId = remember { detailViewModel.selfId }

        // Each nullable holder doubles as a show flag: its dialog is composed only while it holds
        // a non-null info object.
        val commentDialogInfo = remember { mutableStateOf<DynamicCommentDialogInfo?>(null) }
        val commentDeleteDialogInfo = remember { mutableStateOf<DynamicCommentDeleteDialogInfo?>(null) }
        val visibleTypeDialogInfo = remember { mutableStateOf<DynamicVisibleTypeDialogInfo?>(null) }
        val showManager = remember { showManagerDialog }
        val showDeleteDialog = remember { mutableStateOf(false) }
        val showGroupDialog = remember { mutableStateOf(false) }

        // A thin divider separating the title bar from the body.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 0.5.dp,
            color = Color(0x14000000)
        )

        // Nothing is drawn for the post until the view model supplies a detail.
        dynamicDetail.value?.let {
            // LocalDynamicImageWidth lets the image grid deep inside DynamicDetailItem read the
            // computed width without it being passed as a parameter.
            CompositionLocalProvider(LocalDynamicImageWidth provides itemImageWidth) {
                // Handlers built with plain remember are created once. The comment-delete and
                // visible-type handlers are keyed on the detail, so they are rebuilt to capture
                // the current detail whenever it is replaced. ContentCreateDynamicHandler is
                // passed as is, with no remember.
                DynamicDetail(
                    it,
                    selfId.value,
                    onClickLike = remember { ContentPraiseHandler(this@DynamicDetailActivity) },
                    onClickComment = remember { ContentCommentSubmitHandler(commentDialogInfo) },
                    onLongClickComment = remember(it) { ContentCommentDeleteHandler(it, commentDeleteDialogInfo) },
                    onClickForward = ContentCreateDynamicHandler,
                    onClickVisibleType = remember(it) { ContentVisibleTypeHandler(it, visibleTypeDialogInfo) },
                    onClickFriend = remember { ContentFriendClickHandler(this@DynamicDetailActivity) }
                )
            }
        }

        // On confirm, the reply target comes from the info object and the typed text from the
        // dialog. Both go to addComment.
        commentDialogInfo.value?.let {
            DynamicCommentDialog(
                it,
                onDismiss = remember { ContentDismissCommentDialogHandler(commentDialogInfo) },
                onConfirm = { content ->
                    detailViewModel.addComment(it.replyCommentId, content)
                }
            )
        }

        // The info object supplies the id of the comment to remove, and deleteComment receives it.
        commentDeleteDialogInfo.value?.let {
            DynamicCommentDeleteDialog(
                onDismiss = remember { ContentDismissCommentDeleteHandler(commentDeleteDialogInfo) },
                onDelete = {
                    detailViewModel.deleteComment(it.commentId)
                }
            )
        }

        // This dialog only displays the info; its single callback is dismissal.
        visibleTypeDialogInfo.value?.let {
            DynamicVisibleTypeDialog(
                it,
                onDismiss = remember { ContentDismissVisibleTypeHandler(visibleTypeDialogInfo) }
            )
        }

        // Opened from the title action. The delete and relate options only flip the two flags
        // below, which chains into the confirm dialog and the group dialog.
        if (showManager.value) {
            DynamicManageDialog(
                onDismiss = remember { ContentHideManagerDialogHandler(showManager) },
                onClickDelete = remember { ContentShowDeleteDialogHandler(showDeleteDialog) },
                onClickRelate = remember { ContentShowGroupRelateDialogHandler(showGroupDialog) },
            )
        }

        if (showDeleteDialog.value) {
            ConfirmDialog(
                showDeleteDialog.value,
                stringResource(R.string.dynamic_detail_delete_hint),
                onClickDisagree = remember { ContentHideDeleteDialogHandler(showDeleteDialog) },
                confirm = {
                    showDeleteDialog.value = false
                    detailViewModel.deleteDynamic()
                },
                config = stringResource(R.string.dynamic_detail_delete)
            )
        }

        if (showGroupDialog.value) {
            DynamicGroupRelateDialog(
                showGroupDialog.value,
                dynamicDetail.value?.groupList ?: emptyList(),
                onDismiss = remember { ContentHideGroupRelateDialogHandler(showGroupDialog) },
                onClickConfirm = {
                    detailViewModel.relateGroup(it)
                }
            )
        }
    }

    /**
     * Lays the post out as a LazyColumn. The first item is the post body. A second item with
     * mentions, likes and comments is added only when there is something to show. Visibility flags
     * are derived from the detail and cached per field.
     */
    @Composable
    private fun DynamicDetail(
        detail: DynamicInfo,
        selfId: String,
        onClickLike: (Boolean) -> Unit,
        onClickComment: (String, String?, String?) -> Unit,
        onLongClickComment: (String) -> Unit,
        onClickForward: (String, List<LocalMedia>) -> Unit,
        onClickVisibleType: () -> Unit,
        onClickFriend: (String) -> Unit
    ) {
        // Keyed on detail.wtId alone, so a change of selfId with the same wtId does not recompute
        // it.
        val self = remember(detail.wtId) { detail.wtId == selfId }
        val moment = remember(detail.time) { detail.getMoment() }
        val showImage = remember(detail.images) { detail.images.isNotEmpty() }
        // A video is shown only when both the video and its snapshot are non-blank; either one
        // alone hides it.
        val showVideo = remember(detail.video) { detail.video.isNotBlank() && detail.videoSnapShot.isNotBlank() }
        val showRelateGroup = remember(detail.groupList) { detail.groupList.isNotEmpty() }
        // True if any of the three lists has an entry; with all three empty the second lazy item
        // is never added.
        val showInteraction = remember(detail.atFriendList, detail.likeFriendList, detail.commentList) {  detail.atFriendList.isNotEmpty() || detail.likeFriendList.isNotEmpty() || detail.commentList.isNotEmpty() }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DynamicItemHorizontalPadding)
        ) {
            item {
                DynamicDetailItem(
                    detail,
                    moment = moment,
                    showImage = showImage,
                    showVideo = showVideo,
                    showRelateGroup = showRelateGroup,
                    self = self,
                    onClickVisibleType = onClickVisibleType,
                    onClickFriend = onClickFriend,
                    onClickLike = onClickLike,
                    onClickComment = remember(detail) { DynamicDetailCommentAction(onClickComment, detail) },
                    onClickForward = onClickForward
                )
            }

            if (showInteraction) {
                item {
                    DynamicInteractionColumn(
                        detail.wtId,
                        selfId,
                        buildAnnotatedString {
                            // Nicknames are joined with the "、" separator, so ["a","b"] becomes
                            // "a、b"; an empty list yields an empty string, which hides that row
                            // below.
                            append(detail.atFriendList.joinToString("、") { friend -> friend.nickname })
                        },
                        buildAnnotatedString {
                            append(detail.likeFriendList.joinToString("、") { friend -> friend.nickname })
                        },
                        detail.commentList,
                        onClickComment = { commentId, nickname ->
                            onClickComment(detail.id, commentId, nickname)
                        },
                        onLongClickComment = onLongClickComment,
                        onClickFriend = onClickFriend
                    )
                }
            }
        }
    }

    /**
     * Draws the grey rounded block under the post: an at-friends row, a likes row, an optional
     * divider, and then the comments. Each row appears only when its text or list is non-empty.
     */
    @Composable
    internal fun DynamicInteractionColumn(
        dynamicWtId: String,
        selfId: String,
        atFriendText: AnnotatedString,
        likeFriendText: AnnotatedString,
        commentList: List<DynamicInfo.CommentInfo>,
        onClickComment: (String, String) -> Unit,
        onLongClickComment: (String) -> Unit,
        onClickFriend: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The divider separates names from comments, so it is needed only when both sides exist.
        // Likes with no comments give false; a mention plus one comment gives true.
        val hasInteraction = remember(atFriendText, likeFriendText, commentList) {
            (atFriendText.isNotBlank() || likeFriendText.isNotBlank()) && commentList.isNotEmpty()
        }
        Column(
            modifier = modifier
                .padding(bottom = 12.dp)
                .background(
                    color = Color(0xFFF8F8FA),
                    shape = RoundedCornerShape(
                        size = 8.dp
                    )
                )
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            if (atFriendText.isNotBlank()) {
                DynamicAtFriendsRow(atFriendText, Modifier.fillMaxWidth())
            }

            if (likeFriendText.isNotBlank()) {
                DynamicLikeFriendsRow(
                    likeFriendText, Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if (atFriendText.isNotBlank()) 8.dp else 0.dp
                        )
                )
            }

            if (hasInteraction) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 4.dp)
                        .fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.getDivE4()
                )
            }

            // Passes the post owner's wtId down so each comment can decide who may long-press to
            // delete.
            if (commentList.isNotEmpty()) {
                DynamicCommentColumn(
                    dynamicWtId, selfId,
                    commentList, onClickComment, onLongClickComment,onClickFriend, Modifier.fillMaxWidth()
                )
            }
        }
    }

    /**
     * Plain Column, not lazy: every comment is composed at once inside the single lazy item that
     * holds the interaction block.
     */
    @Composable
    private fun DynamicCommentColumn(
        dynamicWtId: String,
        selfId: String,
        commentList: List<DynamicInfo.CommentInfo>,
        onClickComment: (String, String) -> Unit,
        onLongClickComment: (String) -> Unit,
        onClickFriend: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
        ) {
            commentList.forEach { comment ->
                DynamicCommentItem(
                    dynamicWtId, selfId, comment, onClickComment, onLongClickComment,onClickFriend, Modifier.padding(top = 4.dp)
                )
            }
        }
    }

    /**
     * One comment row: an avatar, then the nickname and time on one line, then the text. Tapping
     * the row starts a reply, and a long press asks to delete when allowed.
     */
    @Composable
    private fun DynamicCommentItem(
        dynamicWtId: String,
        selfId: String,
        comment: DynamicInfo.CommentInfo,
        onClickComment: (String, String) -> Unit,
        onLongClickComment: (String) -> Unit,
        onClickFriend: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        val context = LocalContext.current
        // Supplies the inline content that the face markup produced by
        // buildAnnotatedStringFromInput refers to; without it those placeholders would not render.
        val inlineContent = FaceManager.getInlineContent()

        // Keyed on comment.content only, so the cached text is rebuilt when the content changes
        // but not when only the reply nickname changes.
        val buildText = remember(comment.content) {
            buildAnnotatedString {
                // For a reply, the text starts with the reply label, then the bold replied-to
                // nickname and a full-width colon, followed by the content.
                if (comment.replyNickname.isNotBlank()) {
                    append(context.getString(R.string.dynamic_detail_reply_no_space))
                    withStyle(
                        SpanStyle(
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append(comment.replyNickname)
                        append("：")
                    }
                }

                append(FaceManager.buildAnnotatedStringFromInput(comment.content))
            }
        }

        // The whole row is the press target. A tap always starts a reply to this comment, while a
        // long press is filtered by the ownership check below.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 46.dp)
                .padding(vertical = 4.dp)
                .combinedClickable(
                    onLongClick = {
                        // Only the comment author or the dynamic owner may delete a comment
                        if (comment.wtId != selfId && dynamicWtId != selfId) {
                            // Example: with selfId "A", a comment by "B" on A's post passes, and
                            // so does A's own comment on C's post, but B's comment on C's post
                            // stops here.
                            return@combinedClickable
                        }
                        onLongClickComment.invoke(comment.id)
                    },
                    onClick = {
                        onClickComment.invoke(comment.id, comment.nickname)
                    }
                )
        ) {
            // The avatar and nickname have their own debounced click that opens the commenter by
            // wtId. Because that child handler consumes the tap, the row's reply action does not
            // fire for these taps.
            HeadImage(
                comment.avatar,
                false,
                modifier = Modifier
                    .size(32.dp)
                    .debounceClickable {
                        onClickFriend.invoke(comment.wtId)
                    }
            )

            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight lets the nickname take the remaining width and end in an
                    // ellipsis, so the time on its right is never pushed out.
                    Text(
                        text = comment.nickname,
                        modifier = Modifier
                            .weight(1f)
                            .debounceClickable {
                                onClickFriend.invoke(comment.wtId)
                            },
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // The time string is shown exactly as the comment provides it, with no
                    // formatting here.
                    Text(
                        text = comment.time,
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // inlineContent must be passed with the text, because the face spans in buildText
                // refer to it by id.
                Text(
                    text = buildText,
                    inlineContent = inlineContent,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
