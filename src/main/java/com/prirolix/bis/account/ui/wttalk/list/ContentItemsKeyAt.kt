/*
 * Maps a list index to the key of the item at that position; an index outside the list throws.
 */
package com.prirolix.bis.account.ui.wttalk.list

class ContentItemsKeyAt(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any?{
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
