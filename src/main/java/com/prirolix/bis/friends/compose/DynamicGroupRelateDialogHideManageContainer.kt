/*
 * Click handler that closes the manage container by writing false to the shared state.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

// DynamicGroupRelateDialog 的 onHideManageContainer 逻辑提取（捕获 showManageContainer）
internal class DynamicGroupRelateDialogHideManageContainer(
    private val showManageContainer: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Every composable that reads this state recomposes.
        showManageContainer.value = false
    }
}
