/*
 * Builds a group click callback for one feed item, passing the clicked group's id with the item's
 * author fields to onClickGroup.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.State

import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.model.DynamicInfo

internal class OnGroupClick(
    private val item: DynamicInfo,
    private val selfIdState: State<String>
) : (DynamicGroupInfo) -> Unit {
    override fun invoke(group: DynamicGroupInfo) {
        // selfIdState is read at click time, so the current id is used, not the id at
        // construction.
        onClickGroup(
            selfId = selfIdState.value,
            wtId = item.wtId,
            name = item.nickname,
            avatar = item.avatar,
            groupId = group.id
        )
    }
}
