/*
 * Fills a lazy grid with group members, then an optional add tile and an optional remove tile. The
 * member list is cut so that the members plus the enabled tiles fit within the slot count held in
 * size, which is decremented in place.
 */
package com.prirolix.bis.chat.ui.setting.group.info

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.prirolix.bis.chat.repo.response.GroupChatMember
import kotlin.jvm.internal.Ref

class GroupChatMemberGridContent(
    private val inviteSwitch: Boolean,
    private val size: Ref.IntRef,
    private val isCanEditGroupInfo: Boolean,
    private val members: List<GroupChatMember>,
    private val activity:GroupChatSettingActivity
): (LazyGridScope) -> Unit {

    override fun invoke(scope:LazyGridScope){
        // Reserve a grid slot for each trailing action item
        if(inviteSwitch){
            size.element -= 1
        }
        if(isCanEditGroupInfo){
            size.element -= 1
        }
        // With size 10 and both flags true, size drops to 8, so 8 members are shown and the two
        // tiles bring the grid to 10 cells. A shorter list is shown whole.
        val newList = members.take(size.element)
        scope.items(newList) { member ->
            activity.GridItem(member)
        }
        if(inviteSwitch){
            scope.item {
                GroupChatSettingActivityMemberInfoAddItem(activity)
            }
        }
        if(isCanEditGroupInfo){
            scope.item {
                GroupChatSettingActivityMemberInfoSubItem(activity)
            }
        }
    }
}
