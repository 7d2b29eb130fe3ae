/*
 * Sets the shared group-manage flag to true, so composables that read the flag recompose.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

class DynamicSelfHomeActivityContentOpenGroupManage(state: MutableState<Boolean>) : () -> Unit {
    private val showGroupManageDialog: MutableState<Boolean>

    override fun invoke() {
        showGroupManageDialog.value = true
    }

    init {
        showGroupManageDialog = state
    }
}
