/*
 * Wraps a mutable list of QContent entries under txtMsg.
 */
package com.prirolix.bis.chat.model.message

data class QListContent(

    var txtMsg: MutableList<QContent>

)
