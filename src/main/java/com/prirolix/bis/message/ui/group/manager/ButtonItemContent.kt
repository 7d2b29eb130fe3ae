package com.prirolix.bis.message.ui.group.manager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.prirolix.bis.common.reorderable.ReorderableLazyListState
import com.prirolix.bis.message.repo.model.ConversationGroupBean

/**
 * Row content for the reorderable group list. It looks up the row by index in items, so items must
 * be the same list given to the lazy DSL or the lookup goes out of range.
 */
class ButtonItemContent(
    private val items: List<ConversationGroupBean>,
    private val reorderableLazyColumnState: ReorderableLazyListState,
    private val list: List<ConversationGroupBean>,
    private val haptic: ViewHapticFeedback,
    private val modifyGroupName: (Triple<Int, String, List<ConversationGroupBean>>) -> Unit,
    private val deleteGroupName: (Pair<Int, List<ConversationGroupBean>?>) -> Unit,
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
        // Scope uses the lowest slot of changed: 4 means changed, 2 means same, 0 means unknown,
        // so the composer is asked.
        if ((changed and 6) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(scope)) 4 else 2)
        }
        // Index uses the next slot: 32 means changed, 16 means same.
        if ((changed and 48) == 0) {
            `$dirty` = `$dirty` or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when both slots read as unchanged and the composer allows
        // skipping. Otherwise it is recomposed.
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
                -1068047711,
                "CP(1)*227@8665L74,229@8759L74,221@8445L541:ConversationGroupActivity.kt#kzcnh1"
            )
            // Remembered wrapper around the rename callback
            composer.startReplaceGroup(-1068047491)
            sourceInformation(composer, "CC(remember):ConversationGroupActivity.kt#9igjgp")
            val modifyChanged = composer.changed(modifyGroupName)
            var modifyValue = composer.rememberedValue()
            // Rebuilt only on first composition or when the callback instance changes, so
            // ButtonAction receives the same lambda across recompositions.
            if (modifyChanged || modifyValue == Composer.Empty) {
                modifyValue = { group: Triple<Int, String, List<ConversationGroupBean>> ->
                    this.modifyGroupName.invoke(group)
                }
                composer.updateRememberedValue(modifyValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onModify = modifyValue as (Triple<Int, String, List<ConversationGroupBean>>) -> Unit
            composer.endReplaceGroup()
            // Remembered wrapper around the delete callback
            composer.startReplaceGroup(-1068047397)
            sourceInformation(composer, "CC(remember):ConversationGroupActivity.kt#9igjgp")
            val deleteChanged = composer.changed(deleteGroupName)
            var deleteValue = composer.rememberedValue()
            if (deleteChanged || deleteValue == Composer.Empty) {
                deleteValue = { group: Pair<Int, List<ConversationGroupBean>?> ->
                    this.deleteGroupName.invoke(group)
                }
                composer.updateRememberedValue(deleteValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onDelete = deleteValue as (Pair<Int, List<ConversationGroupBean>?>) -> Unit
            composer.endReplaceGroup()
            ButtonAction(
                scope,
                reorderableLazyColumnState,
                item,
                index,
                list,
                haptic,
                true,
                onModify,
                onDelete, {
                    // Not remembered, so this is a fresh lambda each recomposition, pairing this
                    // row's bean with the toggled flag.
                    this.showHide.invoke(item to it)
                },
                composer,
                0x1b8200 or (`$dirty` and 14) or (((`$dirty` and 0x7e) shl 6) and 0x1c00)
            )
            sourceInformationMarkerEnd(composer)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
