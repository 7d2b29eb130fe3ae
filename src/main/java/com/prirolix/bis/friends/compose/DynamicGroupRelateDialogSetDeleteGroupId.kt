/*
 * Delete handler that records which group is waiting to be deleted in the shared state.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

// DynamicGroupRelateDialog 的 onSetDeleteGroupId 逻辑提取（捕获 currentDeleteGroupId）
internal class DynamicGroupRelateDialogSetDeleteGroupId(
    private val currentDeleteGroupId: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(groupId: String) {
        // A later tap replaces any earlier id, and this class never writes null.
        currentDeleteGroupId.value = groupId
    }
}
