/*
 * Bundles a visibility flag with lists of tags and friends.
 */
package com.prirolix.bis.friends.model

import com.prirolix.api.account.Tag

data class DynamicVisibleTypeDialogInfo(
    val visible: Boolean,
    val tagList: List<Tag>,
    val friendList: List<DynamicInfo.FriendInfo>
)
