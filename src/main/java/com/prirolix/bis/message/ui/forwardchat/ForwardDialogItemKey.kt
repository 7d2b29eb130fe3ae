/*
 * Changes a per-item key function into an index-based one, fetching items[index] before applying
 * the key.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData

internal class ForwardDialogItemKey(
    private val key: Function1<SelectData, Any>,
    private val items: List<SelectData>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key.invoke(items[index])
}
