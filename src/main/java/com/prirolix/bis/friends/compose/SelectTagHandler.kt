/*
 * Writes a tapped tag into the shared id and name states that ClearTagsLauncher and
 * TagMemberContent later clear.
 */
package com.prirolix.bis.friends.compose

import androidx.compose.runtime.MutableState
import com.prirolix.api.account.Tag

/**
 * 选中标签时记录其 id 与名称。
 */
class SelectTagHandler(
    private val currentTagId: MutableState<String>,
    private val currentTagName: MutableState<String>,
) : (Tag) -> Unit {
    override fun invoke(tag: Tag) {
        // Both writes happen synchronously, the id first and then the name.
        currentTagId.value = tag.id
        currentTagName.value = tag.tagName
    }
}
