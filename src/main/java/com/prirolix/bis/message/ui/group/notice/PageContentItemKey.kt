/*
 * Maps every input, null included, to null, whatever the item is.
 */
package com.prirolix.bis.message.ui.group.notice

object PageContentItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?) = null
}
