/*
 * Returns the size of the group list, giving one page per group when used as a page count.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicGroupInfo

internal class GroupPageCount(
    private val groupList: List<DynamicGroupInfo>,
) : () -> Int {
    override fun invoke(): Int {
        return groupList.size
    }
}
