package com.prirolix.bis.chat.ui.history

internal class ChatHistoryColumnItemTypeLookup(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Every item shares the default (null) content type
    override fun invoke(index: Int): Any? = null.also { items[index] }
}
