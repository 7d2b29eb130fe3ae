/*
 * Click handler that opens the chat history route, passing the activity's chat info as the extra
 * "chatInfo".
 */
package com.prirolix.bis.chat.ui.setting.group.info

import com.prirolix.lib.base.extension.router
import java.io.Serializable

class ChatHistoryAction(
    private val activity: GroupChatSettingActivity
) : () -> Unit {
    override fun invoke() {
        // Does nothing while chatInfo is null.
        activity.chatInfo?.let { info ->
            router().build("/chat/ChatHistory")
                .withSerializable("chatInfo", info as Serializable)
                .navigation()
        }
    }
}
