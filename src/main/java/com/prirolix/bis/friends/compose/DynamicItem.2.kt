package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo

private val DynamicItemHorizontalPadding = 16.dp

/**
 * Renders one feed entry: author header, text, media, groups, the action bar and, if present, the
 * @, like and comment section.
 */
@Composable
fun DynamicItem(
    index: Int,
    item: DynamicInfo,
    selfId: String,
    showMoreAction: Boolean = false,
    onClickLike: (Boolean) -> Unit,
    onClickComment: (String, String?, String?) -> Unit,
    onLongClickComment: (String) -> Unit,
    onClickForward: (String, List<LocalMedia>) -> Unit,
    onClickVisibleType: () -> Unit,
    onClickItem: () -> Unit,
    onClickItemUser: () -> Unit,
    onClickFriend: (String) -> Unit,
    onClickLocation: (DynamicInfo.LocationInfo) -> Unit,
    onClickGroup: (DynamicGroupInfo) -> Unit,
    onClickMedia: (Int, List<MediaInfo>) -> Unit
) {
    // The check runs again only when wtId changes, since selfId is not a remember key.
    val isSelf = remember(item.wtId) { item.wtId == selfId }
    val isLike = item.like
    val momentText = remember(item.moment) { item.moment }
    val locationInfo = item.locationInfo
    val hasImages = remember(item.images) { item.images.isNotEmpty() }
    val hasVideo = remember(item.video) {
        // The video block shows only when both the video URL and its snapshot are non-blank, so a
        // video without a snapshot renders nothing.
        item.video.isNotBlank() && item.videoSnapShot.isNotBlank()
    }
    val hasGroupList = remember(item.groupList) { item.groupList.isNotEmpty() }
    // The interaction column shows if any one of the three lists is non-empty, and is skipped only
    // when all are empty.
    val hasInteractionData = remember(
        item.atFriendList,
        item.likeFriendList,
        item.commentList
    ) {
        item.atFriendList.isNotEmpty() || item.likeFriendList.isNotEmpty() || item.commentList.isNotEmpty()
    }

    // The whole card opens the item through a debounced click, so fast repeated taps do not fire
    // onClickItem several times.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable { onClickItem() }
    ) {
        // The divider goes between items only, so the first item (index 0) has none above it.
        if (index > 0) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth(),
                thickness = 2.dp,
                color = Color(0xFFF8F8FA)
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = DynamicItemHorizontalPadding,
                    vertical = 20.dp
                )
        ) {
            DynamicItemUserInfo(
                state = item.releaseType,
                moment = momentText,
                avatar = item.avatar,
                nickname = item.nickname,
                isSelf = isSelf,
                onClickVisibleType = onClickVisibleType,
                onClickItemUser = onClickItemUser,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                showMoreAction = showMoreAction
            )

            // Content that is only whitespace counts as blank, so no empty text row is added.
            if (item.content.isNotBlank()) {
                Text(
                    text = item.content,
                    modifier = Modifier.padding(top = 10.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // Images and video are checked on their own, so an item with both shows the image grid
            // above the video.
            if (hasImages) {
                DynamicImageContainer(
                    imageList = item.images,
                    onClickMedia = onClickMedia,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .heightIn(max = 400.dp)
                )
            }

            if (hasVideo) {
                DynDynamicVideoContainer(
                    video = item.video,
                    videoSnapShot = item.videoSnapShot,
                    onClickMedia = onClickMedia,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                        .height(213.dp)
                )
            }

            if (hasGroupList) {
                DynamicGroupRow(
                    groupList = item.groupList,
                    onClickGroup = onClickGroup,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                )
            }

            // 位置、点赞、评论、转发
            DynamicMiscBar(
                locationInfo = locationInfo,
                isSelf = isSelf,
                isLike = isLike,
                onClickLike = onClickLike,
                onClickComment = {
                    onClickComment(item.id, null, null)
                },
                onClickForward = {
                    onClickForward(
                        item.content,
                        getDynamicLocalMediaList(
                            item.videoSnapShot,
                            item.video,
                            item.images
                        )
                    )

                },
                onClickLocation = onClickLocation,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(32.dp),
            )

            // Replies pass the tapped comment's id and nickname with item.id, while the misc bar's
            // comment button passes null for both.
            if (hasInteractionData) {
                // @好友、点赞好友与评论列表
                DynamicInteractionColumn(
                    itemWtId = item.wtId,
                    selfId = selfId,
                    atFriendList = item.atText,
                    likeFriendList = item.likeText,
                    commentList = item.commentList,
                    onClickComment = { replyCommentId, replyNickname ->
                        onClickComment(
                            item.id,
                            replyCommentId,
                            replyNickname
                        )
                    },
                    onLongClickComment = onLongClickComment,
                    onClickFriend = onClickFriend,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                )
            }
        }
    }
}
