/*
 * Key selector for group tabs: ignores the index and returns the group's id.
 */
package com.prirolix.bis.friends.ui.friend

import com.prirolix.bis.friends.model.DynamicGroupInfo

internal object GroupTabKey : Function2<Int, DynamicGroupInfo, Any> {
    override fun invoke(index: Int, group: DynamicGroupInfo) = group.id
}
