package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp

import com.prirolix.bis.message.repo.model.ConversationGroupBean

class AllItemContent(
    private val items: List<ConversationGroupBean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")
        var `$dirty` = changed
        if ((changed and 6) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when scope and index both read as unchanged and the composer
        // allows skipping.
        if ((`$dirty` and 147) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            val item = this.items[index]
            sourceInformationMarkerStart(
                composer,
                -1068047037,
                "CP(1)*239@9119L45:ConversationGroupActivity.kt#kzcnh1"
            )
            // The changed flags are the fixed value 560, not derived from $dirty, so scope and
            // index change bits are not passed on to AllItem.
            AllItem(
                RoundedCornerShape(0.dp),
                true,
                item,
                composer,
                560
            )
            sourceInformationMarkerEnd(composer)
            // Returning early only skips traceEventEnd, which pairs with traceEventStart and is
            // needed only while tracing.
            if (!isTraceInProgress()) {
                return
            }
            traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }

}
