/*
 * Adds one 44dp avatar item per selected entry to a lazy list, drawing group and user entries with
 * different fallback drawables.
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

private class SelectedConversationRowContent(
    private val selectedList: List<SelectData>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // Keying items by id lets animateItem animate insertions, removals and moves as the
        // selection changes; ids must be unique within the list, since a lazy list rejects
        // duplicate keys.
        lazyListScope.items(selectedList, key = { it.id }) { u ->
            HeadImage(
                u.avatar, false, modifier = Modifier
                    .size(44.dp)
                    .animateItem(), isGroup = u.isGroup, placeholder = if (u.isGroup) {
                    // isGroup chooses both the isGroup flag and this drawable: group entries get
                    // the group image, others the user image.
                    R.drawable.common_ic_default_group_avatar
                } else {
                    R.drawable.common_ic_default_user_avatar
                }
            )
        }
    }
}
