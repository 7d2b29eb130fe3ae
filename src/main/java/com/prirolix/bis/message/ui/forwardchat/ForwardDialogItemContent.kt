/*
 * Builds the per-index item content for the forward dialog's target list. For each index it looks
 * up that SelectData and draws its avatar at 44dp. The default placeholder is the group drawable
 * when isGroup is true and the user drawable otherwise.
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

/**
 * The index must lie within items, or the list lookup throws; the lazy list supplies indices below
 * the count it was given.
 */
internal fun forwardDialogItemContent(
    items: List<SelectData>,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    HeadImage(
        item.avatar,
        false,
        Modifier.size(44.dp),
        isGroup = item.isGroup,
        placeholder = if (item.isGroup) R.drawable.common_ic_default_group_avatar else R.drawable.common_ic_default_user_avatar
    )
}
