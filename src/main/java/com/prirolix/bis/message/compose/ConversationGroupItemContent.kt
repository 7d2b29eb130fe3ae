package com.prirolix.bis.message.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.prirolix.bis.message.repo.model.ConversationInfo

/**
 * Row content for one conversation in a group; both callbacks are bound to this item before they
 * are handed on.
 */
internal class ConversationGroupItemContent (
    private val groupName: String,
    private val isSelectModel: Boolean,
    private val item: ConversationInfo,
    private val enableSelectModel: (ConversationInfo) -> Unit,
    private val toChatPage: (ConversationInfo) -> Unit,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C134@5343L204:ConversationItemCompose.kt#p6dy3v")
        // Nothing changed and the composer allows skipping
        if ((changed and 0x51) == 0x10 && composer.skipping ) {
            // Skipping leaves the content already emitted for this group unchanged.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()){
                traceEventStart(
                    -2135527839,
                    changed,
                    -1,
                    "com.prirolix.bis.message.compose.ConversationGroupItemComposeV1.<anonymous>.<anonymous> (ConversationItemCompose.kt:134)"
                )
            }
            // The third argument is always false here; both wrapped callbacks report this row's
            // item.
            ConversationContentItem(
                groupName,
                isSelectModel,
                false,
                item,
                ConversationGroupEnableSelectModel(
                    enableSelectModel = enableSelectModel,
                    item = item
                ),
                ConversationGroupToChatPage(
                    toChatPage = toChatPage,
                    item = item
                ),
                composer,
                4480,
                0
            )
            // Closes the trace event opened above; both calls run only while tracing is in
            // progress.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
