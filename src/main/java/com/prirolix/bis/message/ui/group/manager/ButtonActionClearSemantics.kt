package com.prirolix.bis.message.ui.group.manager

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Holds no state, so one shared instance serves every node that uses it.
 */
internal object ButtonActionClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Sets no semantics, so the cleared node stays empty
    }
}
