/*
 * Click action bound to one DynamicGroupInfo item; invoking it passes that item to onClickGroup.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.bis.friends.model.DynamicGroupInfo

private class RelateContainerGroupClick(
    private val onClickGroup: (DynamicGroupInfo) -> Unit,
    private val item: DynamicGroupInfo
) : () -> Unit {
    override fun invoke() {
        onClickGroup(item)
    }
}
