/*
 * Adds one lazy list row per forward target. Each row is keyed by the target's id, has a null
 * content type, and shows the target's avatar. The key, content type and content helpers all index
 * the same targetList, so they must receive one list for the indices to agree.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.lazy.LazyListScope

import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class ForwardDialogTargetItems(
    private val forwardDialogInfo: ForwardDialogInfo,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per call, so the count and every helper below work from the same
        // reference.
        val targetList = forwardDialogInfo.targetList
        scope.items(
            count = targetList.size,
            key = ForwardDialogItemKey(ForwardDialogKeySelector, targetList),
            contentType = ForwardDialogItemContentType(ForwardDialogNoContentType, targetList),
            itemContent = forwardDialogItemContent(targetList)
        )
    }
}
