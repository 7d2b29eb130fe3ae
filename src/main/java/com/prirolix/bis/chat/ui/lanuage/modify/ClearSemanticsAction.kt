package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Sets no properties, so the handle exposes no semantics of its own.
internal object ClearSemanticsAction : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Used with clearAndSetSemantics, which also drops any semantics from the handle's children.
     */
    override fun invoke(p1: SemanticsPropertyReceiver) {}

}
