/*
 * Builds the per-index content for the selected-conversation row. Each entry's avatar is drawn at
 * 44dp, with a group or user default placeholder chosen by isGroup. animateItem animates entries
 * as they are added, removed or moved; that animation depends on the id keys supplied by
 * SelectedConversationRowItems.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.model.SelectData

internal fun selectedConversationItemContent(
    items: List<SelectData>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    HeadImage(
        item.avatar,
        false,
        Modifier
            .size(44.dp)
            .animateItem(),
        isGroup = item.isGroup,
        placeholder = if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar
    )
}
