package com.prirolix.bis.chat.ui.history

// Maps a grid index to the key of the item at that position.
internal class ChatImageVideoHistoryKeyLambda<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>,
) : Function1<Int, Any> {
    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int): Any {
        return key(it, items[it])
    }
}
