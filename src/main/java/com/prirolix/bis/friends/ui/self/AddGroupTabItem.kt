/*
 * Renders the add-group tab as a lazy list item by calling AddGroupTab within the activity's
 * scope.
 */
package com.prirolix.bis.friends.ui.self

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AddGroupTabItem(
    private val activity: DynamicSelfHomeActivity,
    private val onClickAddGroup: () -> Unit,
) {

    @Composable
    fun invoke(receiver: LazyItemScope) {
        // The activity is the receiver here, so AddGroupTab resolves as an activity member or
        // extension.
        with(activity) {
            AddGroupTab(onClickAddGroup)
        }
    }
}
