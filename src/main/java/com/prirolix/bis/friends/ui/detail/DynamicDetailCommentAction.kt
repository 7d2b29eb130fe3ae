/*
 * Wraps the comment callback as a no-argument action that sends the item's id, with both optional
 * arguments passed as null.
 */
package com.prirolix.bis.friends.ui.detail

import com.prirolix.bis.friends.model.DynamicInfo

internal class DynamicDetailCommentAction(
    private val onClickComment: (String, String?, String?) -> Unit,
    private val item: DynamicInfo
) : () -> Unit {

    override fun invoke() {
        onClickComment(item.id, null, null)
    }

}
