/*
 * Builds the tag summary line the same way as FriendTextProvider: tag names joined with an
 * enumeration comma after a label, or empty when the shared flag is false.
 */
package com.prirolix.bis.friends.ui.create

import androidx.compose.runtime.State

import com.prirolix.api.account.Tag

internal class TagTextProvider(
    private val tagList: List<Tag>,
    private val showTagList: State<Boolean>,
) : () -> String {
    override operator fun invoke(): String {
        return if (showTagList.value) {
            "标签：${tagList.joinToString("、", transform = TagNameTransform)}"
        } else {
            ""
        }
    }
}
