/*
 * Click action bound to one group; invoking it passes that group's id to onClickDelete.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.bis.friends.model.DynamicGroupInfo

private class ManageContainerDeleteClick(
    private val onClickDelete: (groupId: String) -> Unit,
    private val item: DynamicGroupInfo
) : () -> Unit {
    override fun invoke() {
        onClickDelete(item.id)
    }
}
