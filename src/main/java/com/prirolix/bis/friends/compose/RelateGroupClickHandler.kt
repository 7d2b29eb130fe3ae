/*
 * Adapter that turns a group click into a clickGroup call on the given DynamicGroupViewModel,
 * passing the clicked group unchanged.
 */
package com.prirolix.bis.friends.compose

import com.prirolix.bis.friends.model.DynamicGroupInfo
import com.prirolix.bis.friends.ui.group.DynamicGroupViewModel

private class RelateGroupClickHandler(private val viewModel: DynamicGroupViewModel) :
    (DynamicGroupInfo) -> Unit {
    override fun invoke(groupInfo: DynamicGroupInfo) {
        viewModel.clickGroup(groupInfo)
    }
}
