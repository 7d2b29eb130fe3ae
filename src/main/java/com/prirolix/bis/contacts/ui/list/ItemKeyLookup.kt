/*
 * Maps a list index to the key function's result for that item.
 */
package com.prirolix.bis.contacts.ui.list

internal class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) :Function1<Int,Any?>{
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
