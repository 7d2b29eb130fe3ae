/*
 * Semantics block that sets accessibility custom actions built by the activity for a sub-list
 * index and list, behaving the same as CustomActionsSemantics.
 */
package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions

import com.prirolix.bis.chat.repo.response.UserDailyWord

internal class ModifierCustomActions(
    private val activity: LanguageListActivity,
    private val subListIndex: Int,
    private val list: List<UserDailyWord>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.customActions = activity.customAccessibilityActions(subListIndex, list)
    }

}
