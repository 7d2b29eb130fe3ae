/*
 * Draws the author header of a dynamic as a lazy-list item: a full-width row 44dp high and 12dp
 * below the item before it. It passes the release type, the moment text, avatar, nickname, isSelf
 * and the visibility-type callback straight through.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.friends.compose.DynamicItemUserInfo
import com.prirolix.bis.friends.model.DynamicInfo

@Composable
internal fun LazyItemScope.DynamicDetailUserInfoItem(
    item: DynamicInfo,
    moment: String,
    isSelf: Boolean,
    onClickVisibleType: () -> Unit,
    onClickFriend: (String) -> Unit
) {
    DynamicItemUserInfo(
        item.releaseType,
        moment,
        item.avatar,
        item.nickname,
        isSelf,
        onClickVisibleType,
        remember(onClickFriend, item) {
            // remember is keyed on onClickFriend and item. It builds a new friend-click handler
            // only when either of them changes, so recompositions with the same inputs reuse one
            // instance.
            DynamicDetailFriendClickHandler(onClickFriend, item)
        },
        Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(44.dp)
    )
}
