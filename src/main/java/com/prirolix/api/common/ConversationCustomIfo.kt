/*
 * Carries an optional remark for a conversation; null means none set.
 */
package com.prirolix.api.common

data class ConversationCustomIfo(
    val remark: String? = null
)
