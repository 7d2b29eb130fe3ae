package com.prirolix.bis.chat.ui.setting.group.info

import com.tencent.imsdk.v2.V2TIMConversation

fun V2TIMConversation?.isDoNotDisturb(): Boolean {
    // A missing conversation counts as not muted.
    if (this == null) {
        return false
    }
    return recvOpt == 2
}

fun V2TIMConversation?.isFold(): Boolean {
    // A missing conversation counts as not folded.
    if (this == null) {
        return false
    }
    return markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD)
}
