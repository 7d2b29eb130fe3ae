/*
 * Reports a page count equal to the captured group list's size on each call, so an empty list
 * gives zero.
 */
package com.prirolix.bis.friends.ui.self

import com.prirolix.bis.friends.model.DynamicGroupInfo

class DynamicSelfHomeActivityContentPageCount(list: List<DynamicGroupInfo>) : () -> Int {
    private val groupList: List<DynamicGroupInfo>

    override fun invoke(): Int {
        return groupList.size
    }

    init {
        groupList = list
    }
}
