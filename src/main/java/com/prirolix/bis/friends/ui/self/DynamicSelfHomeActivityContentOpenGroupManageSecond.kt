/*
 * Has the same effect as DynamicSelfHomeActivityContentOpenGroupManage: each call sets the shared
 * group-manage flag to true, and repeated calls change nothing.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.runtime.MutableState

class DynamicSelfHomeActivityContentOpenGroupManageSecond(state: MutableState<Boolean>) : () -> Unit {
    private val showGroupManageDialog: MutableState<Boolean>

    override fun invoke() {
        showGroupManageDialog.value = true
    }

    init {
        showGroupManageDialog = state
    }
}
