/*
 * Returns null as the content type for every item, so all rows share one type.
 */
package com.prirolix.bis.message.ui.forwardchat

import com.prirolix.bis.common.ui.contacts.model.SelectData

internal object ForwardDialogNoContentType : Function1<SelectData?, Void?> {
    override fun invoke(item: SelectData?): Void? = null
}
