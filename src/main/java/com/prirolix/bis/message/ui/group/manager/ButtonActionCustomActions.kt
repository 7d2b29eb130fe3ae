/*
 * Implements a semantics block as a class that sets custom accessibility actions built from the
 * stored index and group list.
 */
package com.prirolix.bis.message.ui.group.manager

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ButtonActionCustomActions(
    private val subListIndex: Int,
    private val list: List<ConversationGroupBean>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Uses the list captured at construction, not any later one.
        receiver.customActions = customAccessibilityActions(subListIndex, list)
    }
}
