/*
 * Sets the shared group-manage flag to false, undoing the two open callbacks that set it to true.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

class DynamicSelfHomeActivityContentCloseGroupManage(state: MutableState<Boolean>) : () -> Unit {
    private val showGroupManageDialog: MutableState<Boolean>

    override fun invoke() {
        showGroupManageDialog.value = false
    }

    init {
        showGroupManageDialog = state
    }
}
