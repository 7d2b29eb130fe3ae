/*
 * Adds one 44dp avatar item per forward target to a lazy list, choosing the group or user default
 * placeholder from each target's isGroup flag.
 */
package com.prirolix.bis.message.ui.forwardchat

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.bis.common.R
import com.prirolix.bis.common.ui.HeadImage
import com.prirolix.bis.message.repo.model.ForwardDialogInfo

internal class ForwardTargetRows(private val forwardDialogInfo: ForwardDialogInfo) : Function1<LazyListScope, Unit> {
  public override fun invoke(scope: LazyListScope) {
    val targets = forwardDialogInfo.targetList
    // Items are keyed by id, so duplicate ids in targetList make the lazy list fail at runtime.
    scope.items(items = targets, key = { it.id }) { item ->
      HeadImage(item.avatar, false, modifier = Modifier.size(44.dp), isGroup = item.isGroup,
          placeholder = if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar)
    }
  }
}
