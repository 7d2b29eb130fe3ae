/*
 * Picks dialog data for a dynamic's visibility from its releaseType. Type 3 stores its visible tag
 * and friend lists with true, and type 4 stores its invisible lists with false. Any other type,
 * for example 1, writes nothing, so the state keeps its previous value.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class DynamicSelfHomeActivityComposeVisibleType(info: DynamicInfo, state: MutableState<DynamicVisibleTypeDialogInfo?>) : () -> Unit {
    private val item: DynamicInfo

    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>

    override fun invoke() {
        // Release type 3 shows the visible list, type 4 the invisible list
        if (item.releaseType.intValue == 3) {
            dynamicVisibleTypeDialogInfo.value = DynamicVisibleTypeDialogInfo(true, item.visibleTagList, item.visibleFriendList)
            return
        }
        if (item.releaseType.intValue == 4) {
            dynamicVisibleTypeDialogInfo.value = DynamicVisibleTypeDialogInfo(false, item.invisibleTagList, item.invisibleFriendList)
        }
    }

    init {
        item = info
        dynamicVisibleTypeDialogInfo = state
    }
}
