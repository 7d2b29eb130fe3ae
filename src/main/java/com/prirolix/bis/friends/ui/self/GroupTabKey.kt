/*
 * Returns the group's id as the item key and ignores the index argument entirely.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicGroupInfo

internal object GroupTabKey : (Int, DynamicGroupInfo) -> Any {
    override fun invoke(index: Int, group: DynamicGroupInfo): Any {
        return group.id
    }
}
