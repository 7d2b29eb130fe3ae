/*
 * Adds one lazy list item per selected entry. Each item is keyed by id, has a null content type,
 * and shows an animated avatar. All helpers index the same selectedList, so their indices stay
 * aligned with the count passed here.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.lazy.LazyListScope

import com.prirolix.bis.common.ui.contacts.model.SelectData

internal class SelectedConversationRowItems(
    private val selectedList: List<SelectData>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = selectedList.size,
            key = SelectedConversationItemKey(SelectedConversationKeySelector, selectedList),
            contentType = SelectedConversationItemContentType(SelectedConversationNoContentType, selectedList),
            itemContent = selectedConversationItemContent(selectedList)
        )
    }
}
