/*
 * Holds a dynamic id plus optional reply fields, both defaulting to null.
 */
package com.prirolix.bis.friends.model

data class DynamicCommentDialogInfo(
    val dynamicId: String,
    val replyCommentId: String? = null,
    val replyNickname: String? = null
)
