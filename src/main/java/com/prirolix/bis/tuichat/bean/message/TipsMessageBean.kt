/*
 * Holds a centered tip line whose text the creating code sets directly; onProcessMessage reads
 * nothing from the message and only copies text into extra.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.bean.TUIMessageBean

/**
 * 提示类消息（撤回提示、群提示等），居中显示一行文字
 */
class TipsMessageBean : TUIMessageBean() {
    /** 提示文字 */
    var text: String = ""
    var tipType: Int = MSG_TYPE_GROUP_CUSTOM

    /** 群公告提示：修改公告的人的名称 */
    var operationUser: String? = null

    /** 群公告提示：修改公告的人的头像 */
    var operationUserAvatar: String? = null

    /** 群公告提示：新的群公告 */
    var groupNotification: String? = null

    override fun onGetDisplayString(): String {
        return text
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // Copies whatever text holds at this point, so text must be set before processing for
        // extra to match.
        extra = text
    }

    companion object {
        const val MSG_TYPE_REVOKE = 0x100
        const val MSG_TYPE_GROUP_CUSTOM = 0x110
    }
}
