package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.prirolix.bis.message.repo.model.ConversationGroupBean

class HideItemContent(
    private val items: List<ConversationGroupBean>,
    private val isEdit: Boolean,
    private val hide: List<ConversationGroupBean>,
    private val showHide: (Pair<ConversationGroupBean, Boolean>) -> Unit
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
                -1068046352,
                "C*261@9804L45:ConversationGroupActivity.kt#kzcnh1"
            )
            // Index is HideItem's first argument, so its $dirty bits (0x70) shift right by 3 into
            // slot 0. With $dirty = 34 (index changed) this gives 0x1204.
            HideItem(
                index,
                isEdit,
                hide,
                item,
                showHide,
                composer,
                0x1200 or (((`$dirty` and 0x7e) shr 3) and 0xe)
            )
            sourceInformationMarkerEnd(composer)
            // Returning early only skips traceEventEnd, which is needed only while tracing.
            if (!isTraceInProgress()) {
                return
            }
            traceEventEnd()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
