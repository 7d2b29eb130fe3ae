/*
 * Emits one 44 dp avatar per selected entry into a lazy list, keyed by each entry's id so items
 * keep their identity and animate when the selection changes. Group entries get the default group
 * placeholder, and all others get the default user placeholder.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.common.ui.contacts.model.SelectData

internal class ForwardSelectGroupActivitySelectedConversationRow(private val selectedList: List<SelectData>) : ((LazyListScope) -> Unit) {
    override fun invoke(p1: LazyListScope) {
        // Keys must be unique within the list, because duplicate ids make the lazy list throw.
        p1.items(selectedList, key = { it.id }) { item ->
            HeadImage(
                item.avatar,
                false,
                modifier = Modifier
                    .size(44.dp)
                    .animateItem(),
                isGroup = item.isGroup,
                placeholder = if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar
            )
        }
    }
}
