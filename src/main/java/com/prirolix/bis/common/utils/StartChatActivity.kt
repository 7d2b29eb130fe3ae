/*
 * Opens a chat screen for a JumpChatBean, choosing the destination from its flags, and builds the
 * Bundle of chat arguments. Non-help chats, and help chats with isKefu set, go to the TUICore
 * group or one-to-one chat activity with that Bundle. Any other help chat goes through router to
 * "/chat/HelpChatActivity" carrying only the id.
 */
package com.prirolix.bis.common.utils

import android.os.Bundle

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.TUICore
import com.prirolix.lib.base.extension.router

import java.io.Serializable

fun startChatActivity(data: JumpChatBean) {
    val bundle = getChatActivityParams(data)
    if (!data.isHelp) {
        TUICore.startActivity(if (data.isGroup) "TUIGroupChatActivity" else "TUIC2CChatActivity",
            bundle)
        return
    }
    // 求助会话中，客服走普通聊天页面
    if (data.isKefu) {
        TUICore.startActivity(if (data.isGroup) "TUIGroupChatActivity" else "TUIC2CChatActivity",
            bundle)
        return
    }
    router().build("/chat/HelpChatActivity")
        .withString("id", data.id)
        .navigation()
}

fun getChatActivityParams(data: JumpChatBean): Bundle {
    val bundle = Bundle()
    bundle.putInt("chatType",
        if (data.isGroup) 2 else 1)
    bundle.putString("chatId", data.id)
    bundle.putString("chatName", data.title)
    data.draftText?.let {
        bundle.putString("draftText", data.draftText)
        // The draft time is written only when a draft text exists, and defaults to 0 when it is
        // missing.
        bundle.putLong("draftTime", data.draftTime ?: 0L)
    }
    data.locateMessage?.let {
        // Only a V2TIMMessage is stored, cast to Serializable; any other object is left out.
        if (it is V2TIMMessage) {
            bundle.putSerializable("locateMessage", it as Serializable)
        }
    }
    bundle.putString("faceUrl", data.iconPath)
    //如果是群聊才需要显示下面的
    if (data.isGroup) {
        bundle.putString("groupType", data.groupType)
        bundle.putString("remark", data.remark)
    }
    // These three flags are always written, so the receiving screen sees false rather than a
    // missing key.
    bundle.putBoolean("isYunXin", data.isYunXin)
    bundle.putBoolean("isHelp", data.isHelp)
    bundle.putBoolean("isKefu", data.isKefu)
    return bundle
}
