/*
 * Draws the friends feed in Jetpack Compose: a profile banner for the top of the feed and, for
 * each post (called a dynamic here), a card built from one DynamicInfo. DynamicItem derives flags
 * from the item and passes slices of it to the header, media, group, bar and interaction
 * composables. These keep no state beyond remembered derivations, and every tap goes back up
 * through caller lambdas, often carrying ids or the requested new like state. The release type
 * arrives as a MutableIntState that the header reads directly, so its label can change without a
 * new item. getDynamicLocalMediaList turns a post's media into LocalMedia entries for the forward
 * callback; unlike the card, it drops the images when a video is present.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.prirolix.bis.friends.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.imageLoader
import androidx.compose.ui.platform.LocalContext
import com.prirolix.bis.friends.LocalPausableImageLoader
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.utils.debounceClickable
import com.prirolix.lib.base.ui.theme.getSecondaryBg
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.remember
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.api.common.MediaInfo
import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.prirolix.bis.friends.R
import com.prirolix.lib.base.ui.theme.TEXT_BBBBBBBB
import androidx.compose.ui.draw.clip
import com.prirolix.bis.common.R as CommonR
import androidx.compose.foundation.layout.FlowRow
import com.prirolix.lib.base.ui.theme.lightPrimary
import androidx.compose.foundation.layout.fillMaxHeight
import com.prirolix.lib.base.ui.theme.HINT_666666
import androidx.compose.foundation.clickable
import androidx.compose.ui.text.AnnotatedString
import com.prirolix.lib.base.ui.theme.divE4
import com.prirolix.lib.base.ui.theme.primary
import com.prirolix.lib.base.ui.theme.getPrimary
import androidx.compose.foundation.layout.aspectRatio

private const val DYNAMIC_IMAGE_COLUMN = 3
private const val LOCATION_MAX_LENGTH = 10
private const val TAG = "MessageCompose"

/**
 * Horizontal inset of the content Column inside each DynamicItem.
 */
val DynamicItemHorizontalPadding = 16.dp
val DynamicItemImagePadding = 5.dp

// Width available to a dynamic's images, provided by the enclosing item.
val LocalDynamicImageWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/**
 * Profile banner for the top of the feed: a 253dp box holding the background image and a 93dp
 * bottom band with a rounded sheet, the nickname and the avatar. Both the nickname and the avatar
 * call onCLockSelfHome; only the background image calls onClickBackground.
 */
@Composable
fun DynamicHeader(nickname: String, avatar: String, backgroundUrl: String, onCLockSelfHome: () -> Unit, onClickBackground: () -> Unit) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(253.dp)
    ) {
        // The background URL goes through the same AppConfig.getUserAvatar resolver used for
        // avatars, and Crop fills the width and trims the overflow.
        AsyncImage(
            model = AppConfig.getUserAvatar(backgroundUrl),
            contentDescription = "background",
            modifier = Modifier
                .fillMaxWidth()
                .debounceClickable{
                  onClickBackground.invoke()
                },
            contentScale = ContentScale.Crop
        )
        // The band is 93dp tall but the sheet inside it is only 57dp, so its top 36dp stays
        // transparent over the background image, and the avatar placed near the band's top edge
        // straddles the sheet's upper border.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(93.dp)){
            // Theme-dependent secondary background with only the top corners rounded at 16dp,
            // forming the sheet that the name rests on.
            Box(modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(57.dp)
                .background(
                    getSecondaryBg(
                        MaterialTheme.colorScheme
                    ), RoundedCornerShape(16.dp, 16.dp)
                )
            )
            // Arrangement.End packs the nickname and avatar against the right edge, 14dp in from
            // it.
            Row (
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .fillMaxSize()
                    .padding(start = 20.dp, end = 14.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ){
                // The 45dp top padding drops the name below the 36dp transparent strip so it sits
                // on the sheet. weight(1f, fill = false) lets a long name shrink and end in an
                // ellipsis instead of pushing the avatar out of the row, while a short name keeps
                // its natural width beside the avatar.
                Text(modifier = Modifier.padding(top = 45.dp)
                    .weight(1f, fill = false)
                    .debounceClickable {
                        onCLockSelfHome.invoke()
                    },  text = nickname,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge
                )
                // The 74dp avatar starts 7dp down and is shifted up 2dp, so its top is 5dp below
                // the band's top. That places it across the sheet edge at 36dp.
                HeadImage(avatar, false, modifier = Modifier.padding(start = 14.dp, top = 7.dp).size(74.dp).offset(0.dp, (-2).dp).background(Color.Transparent).debounceClickable {
                    onCLockSelfHome.invoke()
                },)
            }
        }
    }
}



/**
 * Builds one feed post from a DynamicInfo and routes every tap to the caller: onClickItem for the
 * whole card, onClickItemUser for the author, and the other lambdas for likes, comments,
 * forwarding, location, groups and media. Sections appear in a fixed order: header, text, images,
 * video, group chips, misc bar and interactions. Each optional section is skipped when its data is
 * empty, while the header and misc bar are always drawn.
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
    // True when the post's author id equals selfId. It hides the forward button and allows the
    // visibility badge and the more icon in the header.
    val isSelf = remember(item.wtId) { item.wtId == selfId }
    val isLike = item.like
    // The relative time text is recomputed only when item.time changes, not on every
    // recomposition.
    val momentText = remember(item.time) { item.getMoment() }
    val locationInfo = item.locationInfo
    val hasImages = remember(item.images) { item.images.isNotEmpty() }
    // A video counts only when both the URL and its snapshot are non-blank.
    // getDynamicLocalMediaList uses the same test, so a post shown with a video is also forwarded
    // as a video.
    val hasVideo = remember(item.video, item.videoSnapShot) {
        item.video.isNotBlank() && item.videoSnapShot.isNotBlank()
    }
    val hasGroupList = remember(item.groupList) { item.groupList.isNotEmpty() }
    // The interaction panel is drawn when there is at least one mention, liker or comment. When
    // all three lists are empty, the panel and its grey box are skipped entirely.
    val hasInteractionData = remember(
        item.atFriendList,
        item.likeFriendList,
        item.commentList
    ) {
        item.atFriendList.isNotEmpty() || item.likeFriendList.isNotEmpty() || item.commentList.isNotEmpty()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .debounceClickable { onClickItem() }
    ) {
        // The divider separates this post from the one above, so the first item (index 0) has
        // none. It is the Box's first child at the top-left, so it overlaps the Column's 20dp top
        // padding instead of adding height.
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
            // item.releaseType is passed as the MutableIntState itself, so a change to its value
            // redraws the visibility label without a new DynamicInfo.
            DynamicItemUserInfo(
                releaseType = item.releaseType,
                moment = momentText,
                avatar = item.avatar,
                nickname = item.nickname,
                isSelf = isSelf,
                onClickVisibleType = onClickVisibleType,
                onClickFriend = onClickItemUser,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
                showMoreAction = showMoreAction
            )

            // Blank text, including whitespace only, adds neither the Text nor its 10dp gap.
            if (item.content.isNotBlank()) {
                Text(
                    text = item.content,
                    modifier = Modifier.padding(top = 10.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // Images may be at most 400dp tall in total; their arrangement is left to
            // DynamicImageContainer.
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

            // The video snapshot gets a fixed 213dp tall frame across the full width.
            if (hasVideo) {
                DynDynamicVideoContainer(
                    video = item.video,
                    videSnapshot = item.videoSnapShot,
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
                info = locationInfo,
                isSelf = isSelf,
                like = isLike,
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

            // Reply taps arrive with two strings from the comment rows and are forwarded as the
            // second and third arguments of onClickComment, with the post id first. The misc bar's
            // comment button sends nulls in those places instead. Long presses and friend taps
            // pass through unchanged.
            if (hasInteractionData) {
                // @好友、点赞好友与评论列表
                DynamicInteractionColumn(
                    dynamicWtId = item.wtId,
                    selfId = selfId,
                    atText = item.atText,
                    likeText = item.likeText,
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


// Draws the header of a friend's post: avatar, nickname, a visibility label
// and an optional more button.
@Composable
fun DynamicItemUserInfo(
    releaseType: MutableIntState,
    moment: String,
    avatar: String,
    nickname: String,
    isSelf: Boolean,
    onClickVisibleType: () -> Unit,
    onClickFriend: () -> Unit,
    modifier: Modifier = Modifier,
    showMoreAction: Boolean = false,
) {
    // type delegates to releaseType, so each read below takes the state's current int and
    // subscribes this composable to changes.
    val type by releaseType
    // The badge is shown only on one's own posts with a type above 1. For example, type 2 on one's
    // own post shows the private label, while type 1, or any post by someone else, shows nothing.
    val canShowVisibleBadge = remember(isSelf, type) {
        isSelf && type > 1
    }
    // derivedStateOf reads type inside, so the label follows later changes of the int even though
    // the remember key is the state object. Values 2, 3 and 4 pick private, partly visible and
    // partly invisible. Any other value, such as 5, falls back to the public string, so a badge
    // can still show the public label.
    val visibleTextRes by remember(releaseType) {
        derivedStateOf {
            when (type) {
                2 -> R.string.dynamic_detail_visible_private
                3 -> R.string.dynamic_detail_visible_part_visible
                4 -> R.string.dynamic_detail_visible_part_invisible
                else -> R.string.dynamic_detail_visible_public
            }
        }
    }
    // Row order: avatar, a weighted text column that takes the leftover width, the time text, the
    // optional more icon, and a fixed 10dp end gap.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar and the nickname both call onClickFriend.
        HeadImage(
            avatar,
            false,
            Modifier
                .size(40.dp)
                .debounceClickable(onClick = { onClickFriend() })
        )
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 8.dp)
                .wrapContentHeight()
                .weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The nickname stays on one line and ends with an ellipsis when the weighted column is
            // too narrow.
            Text(
                text = nickname,
                modifier = Modifier
                    .wrapContentWidth()
                    .debounceClickable(onClick = { onClickFriend() }),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
            // The lock icon and the label form one tap target for onClickVisibleType.
            if (canShowVisibleBadge) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.debounceClickable(onClick = { onClickVisibleType() })
                ) {
                    Image(
                        painter = painterResource(R.drawable.dynamic_ic_lock),
                        contentDescription = "visible",
                        modifier = Modifier.size(12.dp)
                    )
                    Text(
                        text = stringResource(id = visibleTextRes),
                        modifier = Modifier.padding(start = 2.dp),
                        color = TEXT_BBBBBBBB,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
        // The time text is not weighted, so it keeps its full width and the column to its left
        // gives up space first.
        Text(
            text = moment,
            color = TEXT_BBBBBBBB,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.wrapContentWidth()
        )
        // The more icon appears only on one's own post and only when showMoreAction is true; its
        // 28dp box reserves the width.
        if (isSelf && showMoreAction) {
            Box(
                modifier = Modifier.width(28.dp),
            ){
                Image(
                    painter = painterResource(R.drawable.dynamic_ic_more),
                    contentDescription = "more",
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
    }
}


// Video snapshot with a centered play badge; a click reports the video as media index 0.
@Composable
fun DynDynamicVideoContainer(video: String, videSnapshot: String, onClickMedia: (index: Int, videoInfo: List<MediaInfo>) -> Unit, modifier: Modifier = Modifier) {
    // The snapshot fills the frame width and is the click target, and the play badge drawn after
    // it sits centered on top. A tap sends index 0 with a one-element list holding a
    // MediaInfo.Video built from the snapshot and the video URL.
    Box(modifier, contentAlignment = Alignment.Center) {
        DynamicImageItem(
            videSnapshot, Modifier
                .fillMaxWidth()
                .debounceClickable(onClick = {
                    onClickMedia(0, listOf(MediaInfo.Video(videSnapshot, video)))
                })
        )
        Image(
            painter = painterResource(id = CommonR.drawable.common_ic_video_play_btn),
            contentDescription = "play"
        )
    }

}

// Cropped image with rounded corners, resolved through AppConfig.getUserAvatar.
@Composable
fun DynamicImageItem(image: String, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Crop fills the full width and trims the overflow; the clip then rounds those cropped
        // edges at 8dp.
        // While the feed scrolls, the feed's pausable loader holds back images not yet cached.
        AsyncImage(
            model = AppConfig.getUserAvatar(image),
            contentDescription = "image",
            imageLoader = LocalPausableImageLoader.current ?: LocalContext.current.imageLoader,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }

}


/**
 * Group chips wrap onto new lines with 5dp gaps both ways, one chip per entry in groupList order;
 * an empty list draws an empty FlowRow. Tapping a chip hands back its whole DynamicGroupInfo.
 */
@Composable
fun DynamicGroupRow(groupList: List<DynamicGroupInfo>,
                    onClickGroup:(DynamicGroupInfo) -> Unit,
                    modifier: Modifier = Modifier) {
    FlowRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(
        5.dp), verticalArrangement = Arrangement.spacedBy(
        5.dp)) {
        groupList.forEach {item->
            Row(
                modifier = Modifier
                    .height(20.dp)
                    .background(color = Color(0x1A3151E6), shape = RoundedCornerShape(61.dp))
                    .padding(horizontal = 7.dp)
                    .debounceClickable {
                        onClickGroup(item)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_group),
                    contentDescription = "group",
                    modifier = Modifier
                        .size(12.dp)
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = item.name,
                    style = MaterialTheme.typography.titleSmall,
                    color = lightPrimary
                )
            }
        }
    }
}


// Bottom bar of a dynamic item: an optional location tag on the left and the
// like, comment and forward controls on the right.
@Composable
fun DynamicMiscBar(
    info: DynamicInfo.LocationInfo?,
    isSelf: Boolean,
    like: Boolean,
    onClickLike: (like: Boolean) -> Unit,
    onClickComment: () -> Unit,
    onClickForward: () -> Unit,
    onClickLocation: (geoPoint: DynamicInfo.LocationInfo) -> Unit,
    modifier: Modifier = Modifier,
) {

    // A null location switches the left side to the empty placeholder below.
    val hasLocation = remember(info) { info != null }

    // The icon follows the like flag passed in. The bar keeps no like state, so the icon changes
    // only when the caller recomposes it with a new value.
    val likeIcon by remember(like) {
        derivedStateOf {
            if (like) R.drawable.dynamic_ic_like else R.drawable.dynamic_ic_unlike
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (hasLocation) {
            // Addresses longer than 10 characters are cut and end with an ellipsis
            val locationName = remember(info) {
                // A null address counts as length 0 and shows an empty label. Example: a
                // 14-character address keeps its first 10 characters plus one ellipsis character,
                // so 11 are shown, while an address of exactly 10 is shown whole.
                if ((info?.address?.length ?: 0) > 10) {
                    "${info?.address?.substring(0, 10)}…"
                } else {
                    info?.address ?: ""
                }
            }
            Row(
                modifier = Modifier
                    .height(24.dp)
                    .background(
                        color = Color(0xFFF8F8FA),
                        shape = RoundedCornerShape(4.dp),
                    )
                    .padding(start = 4.dp, end = 8.dp)
                    .debounceClickable {
                        // The let passes the non-null LocationInfo to onClickLocation.
                        info?.let(onClickLocation)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_location),
                    contentDescription = "location",
                    modifier = Modifier
                        .size(16.dp)
                )
                Text(
                    text = locationName,
                    modifier = Modifier.padding(start = 4.dp),
                    color = HINT_666666,
                    style = MaterialTheme.typography.titleMedium,
                )

            }
        } else {
            // This zero-width placeholder keeps two children in the SpaceBetween row, so the
            // action icons stay pinned to the right edge when there is no location.
            Box(modifier = Modifier.height(24.dp))
        }
        // fillMaxHeight makes the action group as tall as the bar, which DynamicItem sets to 32dp.
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = likeIcon),
                contentDescription = "like",
                modifier = Modifier
                    .size(24.dp)
                    .debounceClickable {
                        // Sends the requested new state, the negation of the current flag, so
                        // tapping an unliked post calls onClickLike(true).
                        onClickLike.invoke(!like)
                    }
            )
            Image(
                painter = painterResource(id = R.drawable.dynamic_ic_comment),
                contentDescription = "comment",
                modifier = Modifier
                    .padding(start = 32.dp)
                    .size(24.dp)
                    .debounceClickable {
                        onClickComment.invoke()
                    }
            )
            // Forwarding is offered only on other users' posts.
            if (!isSelf) {
                Image(
                    painter = painterResource(id = R.drawable.dynamic_ic_forward),
                    contentDescription = "forward",
                    modifier = Modifier
                        .padding(start = 32.dp)
                        .size(24.dp)
                        .debounceClickable {
                            onClickForward.invoke()
                        }
                )
            }
        }
    }

}


/**
 * Grey panel stacking the mention line, the like line, an optional divider and the comments, each
 * shown only when its content is non-empty.
 */
@Composable
fun DynamicInteractionColumn(
    dynamicWtId: String,
    selfId: String,
    atText: AnnotatedString,
    likeText: AnnotatedString,
    commentList: List<DynamicInfo.CommentInfo>,
    onClickComment: (String, String) -> Unit,
    onLongClickComment: (String) -> Unit,
    onClickFriend: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The divider appears only when something sits above the comments and comments exist. Example:
    // likes with no comments give no divider, while mentions plus two comments give one.
    val showDivider = remember(atText, likeText, commentList) {
        (atText.isNotBlank() || likeText.isNotBlank()) && commentList.isNotEmpty()
    }

    // The empty click handler makes the panel itself a tap target that does nothing.
    Column(
        modifier = modifier
            .background(color = Color(0xFFF8F8FA), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable(onClick = {}),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // @ 好友
        if (atText.isNotBlank()) {
            DynamicAtFriendsRow(
                atText,
                Modifier.fillMaxWidth()
            )
        }
        // 点赞
        if (likeText.isNotBlank()) {
            // The 8dp top gap applies only when the mention row sits above.
            DynamicLikeFriendsRow(
                likeText,
                Modifier
                    .fillMaxWidth()
                    .padding(top = if (atText.isNotBlank()) 8.dp else 0.dp)
            )
        }
        // 分割线
        if (showDivider) {
            HorizontalDivider(
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 4.dp)
                    .fillMaxWidth(),
                thickness = 0.5.dp,
                color = MaterialTheme.colorScheme.divE4
            )
        }
        // 评论列表
        if (commentList.isNotEmpty()) {
            // Comments go to DynamicCommentColumn in list order, with the reply, long-press and
            // friend callbacks unchanged.
            DynamicCommentColumn(
                dynamicWtId = dynamicWtId,
                selfId = selfId,
                commentList = commentList,
                onClickComment = onClickComment,
                onLongClickComment = onLongClickComment,
                onClickFriend = onClickFriend,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Mention line: a 16dp icon, moved down 3dp to sit on the first text line, then the mention text.
 * The text wraps inside the leftover width without being stretched to fill it.
 */
@Composable
fun DynamicAtFriendsRow(atText: AnnotatedString, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.dynamic_ic_at),
            contentDescription = "at",
            modifier = Modifier
                .padding(top = 3.dp)
                .size(16.dp)
        )
        Text(
            text = atText,
            modifier = Modifier
                .padding(start = 5.dp)
                .weight(1f, false),
            style = MaterialTheme.typography.primary
        )
    }
}


/***************************************动态内容区域****************************************/

/***************************************点赞区域****************************************/
/**
 * 点赞区域内容
 * */
@Composable
fun DynamicLikeFriendsRow(likeText: AnnotatedString, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.dynamic_ic_like),
            contentDescription = "like",
            modifier = Modifier
                .padding(top = 3.dp)
                .size(16.dp),
        )
        // Same layout as the mention row; the like text is set semibold on top of the primary
        // style.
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
    // One DynamicCommentItem per comment in list order, each with 4dp above it; an empty list
    // leaves the column empty.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        commentList.forEachIndexed { _, comment ->
            DynamicCommentItem(
                dynamicWtId = dynamicWtId,
                selfId = selfId,
                commentInfo = comment,
                onClickComment = onClickComment,
                onLongClickComment = onLongClickComment,
                onClickFriend = onClickFriend,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
    }
}


// Lays out the images in rows of three; the last row is padded with empty boxes.
@Composable
private fun NineGrid(imageList: List<String>) {
    // Rows needed for the images, rounding up: 7 images give (7 + 2) / 3 = 3 rows, 9 give 3, and 0
    // give 0.
    val decreeCount = remember {
        (imageList.size + 2) / 3
    }
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        repeat(decreeCount) { rowIndex ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // This row's slice of a three-wide chunking; getOrElse yields an empty slice for a
                // row past the end.
                val list = imageList.chunked(3).getOrElse(rowIndex) { emptyList() }
                // A short last row is filled with empty strings up to three entries, so 7 images
                // end with a row of one image and two blanks. Every cell stays a third of the
                // row's width.
                val imageItemList = if (list.size < 3) {
                    list.plus(
                        ArrayList<String>(3 - list.size).apply {
                            repeat(3 - list.size) {
                                add("")
                            }
                        }
                    )
                } else {
                    list
                }
                imageItemList.forEach {
                    // Blank entries, whether padding or blank URLs in the list, become empty
                    // square boxes that hold their cell's space.
                    if (it.isNotBlank()) {
                        DynamicImageItem(
                            it,
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                        )
                    } else {
                        Box(
                            Modifier
                                .weight(1f)
                                .aspectRatio(1f)
                        )
                    }
                }
            }
        }
    }
}

// A post with a video yields only the video entry; otherwise one entry per image.
fun getDynamicLocalMediaList(videoSnapShot: String, video: String, images: List<String>): List<LocalMedia> {
    // Returns an empty list when there is neither a full video nor any image.
    return ArrayList<LocalMedia>().apply {
        // A video needs both a snapshot and a URL, and when it is present the images are ignored.
        // The single entry gets id 0 and the snapshot as its thumbnail path.
        if (videoSnapShot.isNotBlank() && video.isNotBlank()) {
            val localMedia = LocalMedia.generateHttpAsLocalMedia(video)
            localMedia.id = 0L
            localMedia.videoThumbnailPath = videoSnapShot
            add(localMedia)
        } else if (images.isNotEmpty()) {
            // Ids follow list position, so three images get ids 0, 1 and 2.
            addAll(
                images.mapIndexed { indexed, value ->
                    LocalMedia.generateHttpAsLocalMedia(value).apply {
                        id = indexed.toLong()
                    }
                }
            )
        }
    }
}
