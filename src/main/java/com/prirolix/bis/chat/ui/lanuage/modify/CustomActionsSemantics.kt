/*
 * Semantics block that sets a node's accessibility custom actions to whatever the activity builds
 * for the given sub-list index and list, rebuilding them each time the block is invoked.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions

import com.prirolix.bis.chat.repo.response.UserDailyWord

internal class CustomActionsSemantics(
    private val activity: LanguageListActivity,
    private val subListIndex: Int,
    private val list: List<UserDailyWord>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.customActions = activity.customAccessibilityActions(subListIndex, list)
    }

}
