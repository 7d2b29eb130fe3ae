/*
 * Shows who can or cannot see a feed item by filling the visibility dialog state according to the
 * item's release type.
 */
package com.prirolix.bis.friends.ui.home

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class OpenVisibleTypeDialog(
    private val item: DynamicInfo,
    private val dynamicVisibleTypeDialogInfoState: MutableState<DynamicVisibleTypeDialogInfo?>
) : () -> Unit {
    override fun invoke() {
        // For release type 3 the dialog gets the visible tag and friend lists, with visible set to
        // true.
        if (item.releaseType.intValue == 3) {
            dynamicVisibleTypeDialogInfoState.value = DynamicVisibleTypeDialogInfo(
                visible = true,
                tagList = item.visibleTagList,
                friendList = item.visibleFriendList
            )
        } else if (item.releaseType.intValue == 4) {
            // Type 4 takes the invisible lists with visible false; any other type leaves the state
            // untouched.
            dynamicVisibleTypeDialogInfoState.value = DynamicVisibleTypeDialogInfo(
                visible = false,
                tagList = item.invisibleTagList,
                friendList = item.invisibleFriendList
            )
        }
    }
}
