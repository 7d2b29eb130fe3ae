/*
 * A question entry holding its identifier, the question text and the reply.
 */
package com.prirolix.bis.chat.model.message

data class QContent(

    var id: String = "",

    var question: String = "",

    var replyMsg: String = ""

)
