/*
 * A content-type function that returns null for every item, so all items share one type.
 */
package com.prirolix.bis.message.ui.list2

private object ItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
