/*
 * Builds the detail body as one column. The user row always comes first. Content is checked here,
 * while the image, video and group rows depend only on the caller's flags. The misc bar closes the
 * column at a fixed 32dp height with 16dp above and 12dp below. The caller's click callbacks are
 * passed through unchanged, except forward and location, which are wrapped in remembered handler
 * objects.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.luck.picture.lib.entity.LocalMedia
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.ui.detail.DynamicDetailContentItem
import com.prirolix.bis.friends.ui.detail.DynamicDetailForwardAction
import com.prirolix.bis.friends.ui.detail.DynamicDetailGroupItem
import com.prirolix.bis.friends.ui.detail.DynamicDetailImagesItem
import com.prirolix.bis.friends.ui.detail.DynamicDetailLocationClick
import com.prirolix.bis.friends.ui.detail.DynamicDetailUserInfoItem
import com.prirolix.bis.friends.ui.detail.DynamicDetailVideoItem

/**
 * 动态详情的动态本体：发布者、正文、图片或视频、分组，以及位置、点赞、评论、转发栏。
 * 点赞、@ 与评论列表不在其中，由详情页另行展示。
 */
@Composable
fun LazyItemScope.DynamicDetailItem(
    detail: DynamicInfo,
    moment: String,
    showImage: Boolean,
    showVideo: Boolean,
    showRelateGroup: Boolean,
    self: Boolean,
    onClickVisibleType: () -> Unit,
    onClickFriend: (String) -> Unit,
    onClickLike: (Boolean) -> Unit,
    onClickComment: () -> Unit,
    onClickForward: (String, List<LocalMedia>) -> Unit,
    modifier: Modifier = Modifier
) {
    // The LazyItemScope receiver is kept under a name because inside Column's lambda this means
    // the ColumnScope. The location handler needs the item scope.
    val itemScope = this
    Column(modifier = modifier.fillMaxWidth()) {
        DynamicDetailUserInfoItem(detail, moment, self, onClickVisibleType, onClickFriend)
        // Whitespace-only text adds no row.
        if (detail.content.isNotBlank()) {
            DynamicDetailContentItem(detail)
        }
        // showImage and showVideo are independent. If both are true, both rows appear, images
        // first.
        if (showImage) {
            DynamicDetailImagesItem(detail)
        }
        if (showVideo) {
            DynamicDetailVideoItem(detail)
        }
        if (showRelateGroup) {
            DynamicDetailGroupItem(detail)
        }
        // The forward and location handlers are remembered with their inputs as keys, so a new
        // handler object is built only when onClickForward, detail or the item scope changes.
        DynamicMiscBar(
            info = detail.locationInfo,
            isSelf = self,
            like = detail.like,
            onClickLike = onClickLike,
            onClickComment = onClickComment,
            onClickForward = remember(onClickForward, detail) { DynamicDetailForwardAction(onClickForward, detail) },
            onClickLocation = remember(itemScope) { DynamicDetailLocationClick(itemScope) },
            modifier = Modifier
                .padding(top = 16.dp, bottom = 12.dp)
                .fillMaxWidth()
                .height(32.dp)
        )
    }
}
