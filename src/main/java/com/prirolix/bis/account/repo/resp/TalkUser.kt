package com.prirolix.bis.account.repo.resp

import com.prirolix.bis.common.utils.JumpChatBean

class TalkUser(
    var id: String = "",
    var seatDesc: String = "",
    var seatNumber: String = "",
    var seatLoginUrl: String = "",
    var seatWtId: String = "",
    var userId: String = ""
){
    /**
     * The title falls back to seatNumber when seatDesc is empty. The avatar is always blank and
     * the chat opens as a talk-seat (YunXin) chat.
     */
    fun toJumpChatBean(): JumpChatBean{
        return JumpChatBean(
            seatWtId,
            (if (seatDesc.isEmpty()) seatNumber else seatDesc) ?: "",
            "",
            false,
            null,
            null,
            null,
            isYunXin = true
        )
    }
}
