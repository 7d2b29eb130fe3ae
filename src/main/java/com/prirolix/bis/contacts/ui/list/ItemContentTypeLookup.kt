package com.prirolix.bis.contacts.ui.list

/**
 * Maps a list index to the content type of the item at that index.
 */
internal class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) :Function1<Int,Any?>{
    /**
     * Unlike the key lookup, the content type may be null.
     */
    override fun invoke(p1: Int) =
        contentType(items[p1])
}
