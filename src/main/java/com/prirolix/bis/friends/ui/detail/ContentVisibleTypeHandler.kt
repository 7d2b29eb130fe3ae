/*
 * Opens the visibility dialog for a dynamic by copying its tag and friend lists into shared
 * Compose state, with the lists chosen by release type.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class ContentVisibleTypeHandler(private val item: DynamicInfo,private val dynamicVisibleTypeDialogInfoState: MutableState<DynamicVisibleTypeDialogInfo?>) : () -> Unit {
    /**
     * Any other release type leaves the state unchanged.
     */
    override fun invoke() {
        // Release type 3 uses the visible lists, release type 4 the invisible ones
        if (item.releaseType.intValue == 3) {
            // True marks these lists as the visible ones; the other branch passes false.
            dynamicVisibleTypeDialogInfoState.value = DynamicVisibleTypeDialogInfo(true, item.visibleTagList, item.visibleFriendList)
        } else if (item.releaseType.intValue == 4) {
            dynamicVisibleTypeDialogInfoState.value = DynamicVisibleTypeDialogInfo(false, item.invisibleTagList, item.invisibleFriendList)
        }
    }
}
