package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class ForwardDialogTargetItems(private val forwardDialogInfo: ForwardDialogInfo) : ((LazyListScope) -> Unit) {
    override fun invoke(p1: LazyListScope) {
        // Keying by id keeps each avatar's state when targets reorder. Ids must be unique, because
        // duplicate keys make the lazy list throw.
        p1.items(forwardDialogInfo.targetList, key = { it.id }) { item ->
            HeadImage(
                headImg = item.avatar,
                false,
                modifier = Modifier.size(44.dp),
                isGroup = item.isGroup,
                default = if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar
            )
        }
    }
}
