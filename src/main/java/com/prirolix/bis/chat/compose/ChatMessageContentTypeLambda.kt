/*
 * Gives every list index a content type of null, but still reads items, so out-of-range indices
 * throw.
 */
package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

class ChatMessageContentTypeLambda(val items: List<ImMessage>):(Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        // Items have no content type
        return null
    }
}
