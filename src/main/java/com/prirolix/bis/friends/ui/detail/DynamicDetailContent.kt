/*
 * Builds the rows of a post's detail list as a lambda over a LazyListScope. The user-info row and
 * the misc action bar are always added, while the text, images, video, group and interaction rows
 * appear only when their condition holds. The caller decides the show flags; only the text row
 * checks the post data itself. Click callbacks are passed into the row composables, and some are
 * wrapped in action objects kept with remember. Rows are added in a fixed order, so the list order
 * follows the order of the calls below.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.friends.compose.DynamicMiscBar
import com.prirolix.bis.friends.model.DynamicInfo

/**
 * 动态详情列表内容
 */
private class DynamicDetailContent(
    private val item: DynamicInfo,
    private val showImages: Boolean,
    private val showVideo: Boolean,
    private val showGroup: Boolean,
    private val showInteraction: Boolean,
    private val moment: String,
    private val isSelf: Boolean,
    private val onClickVisibleType: () -> Unit,
    private val onClickFriend: (String) -> Unit,
    private val onClickLike: (id: Boolean) -> Unit,
    private val onClickComment: (postId: String, commid: String?, nickname: String?) -> Unit,
    private val onClickForward: (postId: String?, forwardPhoto: List<LocalMedia>?) -> Unit,
    private val activity: DynamicDetailActivity,
    private val selfId: String,
    private val onLongClickComment: (commid: String?) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Each scope.item call appends one row, and a false condition leaves that row out rather than
     * adding an empty one.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            DynamicDetailUserInfoItem(
                item = item,
                moment = moment,
                isSelf = isSelf,
                onClickVisibleType = onClickVisibleType,
                onClickFriend = onClickFriend,
            )
        }

        // Content that is empty or only whitespace adds no text row.
        if (item.content.isNotBlank()) {
            scope.item {
                DynamicDetailContentItem(item = item)
            }
        }

        if (showImages) {
            scope.item {
                DynamicDetailImagesItem(item = item)
            }
        }

        if (showVideo) {
            scope.item {
                DynamicDetailVideoItem(item = item)
            }
        }

        if (showGroup) {
            scope.item {
                DynamicDetailGroupItem(item = item)
            }
        }

        scope.item {
            DynamicMiscBar(
                item.locationInfo, isSelf, item.like, onClickLike, remember(onClickComment, item) {
                    DynamicDetailCommentAction(onClickComment, item)
                }, remember(onClickForward, item) {
                    DynamicDetailForwardAction(onClickForward, item)
                }, remember(this) { DynamicDetailLocationClick(this) },
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(32.dp)
            )
        }

        if (showInteraction) {
            scope.item {
                // The activity becomes the implicit receiver for the column call below.
                with(activity) {
                    // The column reports only a comment id and nickname; the remembered adapter
                    // adds item.id as the post id before it calls onClickComment.
                    DynamicInteractionColumn(
                        dynamicWtId = item.wtId,
                        selfId = selfId,
                        atFriendText = item.atText,
                        likeFriendText = item.likeText,
                        commentList = item.commentList,
                        onClickComment = remember(onClickComment, item) {
                            { commntId, nickname ->
                                onClickComment.invoke(item.id, commntId, nickname)
                            }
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
}
