/*
 * Pairs a dynamic id and a comment id as one value.
 */
package com.prirolix.bis.friends.model

data class DynamicCommentDeleteDialogInfo(
    val dynamicId: String,
    val commentId: String
)
