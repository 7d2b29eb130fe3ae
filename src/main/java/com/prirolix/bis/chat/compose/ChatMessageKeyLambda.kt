/*
 * Turns a key function of index and message into an index-only key lookup over items.
 */
package com.prirolix.bis.chat.compose

import com.prirolix.bis.chat.model.message.ImMessage

class ChatMessageKeyLambda(val key: (index: Int, item: ImMessage) -> Any, val items: List<ImMessage>) :(Int) -> Any {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
