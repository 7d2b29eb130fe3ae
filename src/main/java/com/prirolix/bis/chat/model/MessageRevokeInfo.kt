/*
 * Holds the ID of a revoked message, the ImUser who revoked it, and the reason.
 */
package com.prirolix.bis.chat.model

import com.prirolix.lib.im.model.ImUser

data class MessageRevokeInfo(
    val msgId: String,
    val revoker: ImUser,
    val reason: String
)
