/*
 * Click handler that opens the create-group dialog by setting the shared flag.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState

// DynamicGroupRelateDialog 的 onShowCreateDialog 逻辑提取（捕获 showCreateDialog）
internal class DynamicGroupRelateDialogShowCreate(
    private val showCreateDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Repeated taps do nothing more, because the value stays true.
        showCreateDialog.value = true
    }
}
