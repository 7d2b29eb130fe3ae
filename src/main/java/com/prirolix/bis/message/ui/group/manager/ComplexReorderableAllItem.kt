package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.prirolix.bis.message.repo.model.ConversationGroupBean

internal class ComplexReorderableAllItem(
    private val all: ConversationGroupBean,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C217@8239L72:ConversationGroupActivity.kt#kzcnh1")
        // Skip only when the arguments are unchanged and the composer allows skipping
        if ((changed and 0x51) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                // Start and end tracing sit under the same check so a started trace event gets
                // closed.
                traceEventStart(
                    1061191520,
                    changed,
                    -1,
                    "com.prirolix.bis.message.ui.group.manager.ComplexReorderableLazyColumnScreen.<anonymous>.<anonymous> (ConversationGroupActivity.kt:217)"
                )
            }
            // Only the top corners are rounded, 12dp each, so the bottom edge stays square against
            // the next row.
            AllItem(
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                true,
                all,
                composer,
                560,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping still has to close the group so the composer's groups stay balanced.
            composer.skipToGroupEnd()
        }
    }
}
