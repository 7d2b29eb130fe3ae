/*
 * Changes a per-item content type function into the index-based form that lazy list items expects,
 * by looking the item up first.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData

internal class ForwardDialogItemContentType(
    private val contentType: Function1<SelectData, Any?>,
    private val items: List<SelectData>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
