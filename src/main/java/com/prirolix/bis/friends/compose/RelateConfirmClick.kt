/*
 * Confirm action holding the list captured at construction and handing that same list to
 * onClickConfirm on each call.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.bis.friends.model.DynamicGroupInfo

private class RelateConfirmClick(
    private val onClickConfirm: (List<DynamicGroupInfo>) -> Unit,
    private val selectedGroupList: List<DynamicGroupInfo>
) : () -> Unit {
    override fun invoke() {
        onClickConfirm(selectedGroupList)
    }
}
