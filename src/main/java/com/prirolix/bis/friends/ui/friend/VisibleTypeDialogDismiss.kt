package com.prirolix.bis.friends.ui.friend

import androidx.compose.runtime.MutableState
import com.prirolix.bis.friends.model.DynamicVisibleTypeDialogInfo

internal class VisibleTypeDialogDismiss(
    private val dynamicVisibleTypeDialogInfo: MutableState<DynamicVisibleTypeDialogInfo?>
) : Function0<Unit> {
    override fun invoke() {
        // Hands null for the visible-type dialog state to the activity helper.
        DynamicFriendHomeActivity.dynamicFriendHomeComposeLambda41(dynamicVisibleTypeDialogInfo, null)
    }
}
