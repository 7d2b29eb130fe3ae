/*
 * Shared string keys for chat service calls, events and chat-page extras, plus one helper that
 * wraps text as a highlighted HTML fragment. Each event key is paired with the sub-key and payload
 * keys declared next to it.
 */
package com.prirolix.bis.tuichat

/**
 * 聊天模块常量
 */
object TUIChatConstants {
    const val SERVICE_NAME = "TUIChatService"

    /** TUICore.callService 方法：更新会话的聊天背景 */
    const val METHOD_UPDATE_DATASTORE_CHAT_URI = "updateDatastoreChatUri"
    /**
     * The parameter keys of updateDatastoreChatUri. The same keys are used in the payload of the
     * background-changed event.
     */
    const val CHAT_ID = "chatId"
    const val CHAT_BACKGROUND_URI = "chatBackgroundUri"

    /** 聊天背景变化通知 */
    const val EVENT_KEY_CHAT = "eventChat"
    const val EVENT_SUB_KEY_CHAT_BACKGROUND_CHANGED = "eventSubKeyChatBackgroundChanged"

    /** 清空聊天记录通知（发送方：聊天设置页面） */
    const val EVENT_KEY_USER = "eventUser"
    const val EVENT_SUB_KEY_C2C_CLEAR_MESSAGE = "eventSubKeyC2CClearMessage"
    const val FRIEND_ID = "friendId"
    const val EVENT_KEY_GROUP = "eventGroup"
    const val EVENT_SUB_KEY_GROUP_CLEAR_MESSAGE = "eventSubKeyGroupClearMessage"
    const val GROUP_ID = "groupId"

    /** 打开聊天页面的参数 */
    const val CHAT_TYPE = "chatType"
    const val CHAT_NAME = "chatName"
    const val DRAFT_TEXT = "draftText"
    const val DRAFT_TIME = "draftTime"
    const val LOCATE_MESSAGE = "locateMessage"
    const val FACE_URL = "faceUrl"
    const val GROUP_TYPE = "groupType"
    const val REMARK = "remark"
    const val IS_YUN_XIN = "isYunXin"
    const val IS_HELP = "isHelp"
    const val IS_KEFU = "isKefu"

    /** 图片视频预览 */
    const val OPEN_MESSAGE_SCAN = "open_message_scan"
    const val REVERSE_LAYOUT = "reverseLayout"

    /**
     * 把名字等文本转成 HTML 片段：先转义特殊字符，再包上高亮颜色，
     * 例如 "A<B" 变成 <font color="#4469FF">A&lt;B</font>；null 按空串处理。
     * 显示处经 Html.fromHtml 解析。
     */
    @JvmStatic
    fun covert2HTMLString(original: String?): String {
        // & must be escaped first. Otherwise the & in each entity added afterwards would be
        // escaped again; for example < would become &amp;lt;.
        val escaped = (original ?: "")
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
        return "<font color=\"#4469FF\">$escaped</font>"
    }
}
