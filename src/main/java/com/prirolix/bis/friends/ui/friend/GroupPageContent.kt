/*
 * Renders one pager page by passing the id of the group at that page index to the activity's
 * dynamic feed composable.
 */
package com.prirolix.bis.friends.ui.friend

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.prirolix.bis.friends.model.DynamicGroupInfo

class GroupPageContent(
    private val activity: DynamicFriendHomeActivity, private val groupList: List<DynamicGroupInfo>
) {
    /**
     * page must be a valid index into groupList, so the pager's page count has to match the list's
     * size.
     */
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // 动态内容区域
        activity.DynamicFriendHomeCompose(groupList[page].id)
    }

}
