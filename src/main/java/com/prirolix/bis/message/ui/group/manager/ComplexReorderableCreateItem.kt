package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class ComplexReorderableCreateItem(
    private val addGroup: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C243@9227L49,243@9216L60:ConversationGroupActivity.kt#kzcnh1")
        // Skip only when the arguments are unchanged and the composer allows skipping
        if ((changed and 0x51) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2131615721,
                    changed,
                    -1,
                    "com.prirolix.bis.message.ui.group.manager.ComplexReorderableLazyColumnScreen.<anonymous>.<anonymous> (ConversationGroupActivity.kt:243)"
                )
            }
            // Remembered click action, recreated only when addGroup changes
            composer.startReplaceGroup(-1068046929)
            sourceInformation(composer, "CC(remember):ConversationGroupActivity.kt#9igjgp")
            // changed() is called every time, before the read, so the composer's change tracking
            // stays in step.
            val addGroupChanged = composer.changed(addGroup)
            var onClick = composer.rememberedValue()
            // Empty means nothing is stored yet, so the first composition always builds and stores
            // the action.
            if (addGroupChanged || onClick == Composer.Empty) {
                onClick = ComplexReorderableAddGroupAction(
                    addGroup,
                )
                composer.updateRememberedValue(onClick)
            }
            // The group closes before CreateItem so the remembered slot is kept apart from its
            // children.
            composer.endReplaceGroup()
            // This slot only ever receives a ComplexReorderableAddGroupAction here, so the cast to
            // () -> Unit holds.
            CreateItem(
                onClick as () -> Unit,
                composer,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
