/*
 * Adapts chat operations to a Tencent IM message type and this app's chat screens. Messages arrive
 * typed as Any and are cast to V2TIMMessage before parsing, and their display text is reduced from
 * HTML to plain text. Single and group chats are described by a JumpChatBean that is either packed
 * into Intent extras or handed to startChatActivity. The ids of the chats currently open are plain
 * fields, set by the report calls and read by the getters. Group names and do-not-disturb state
 * come from suspending repository lookups.
 */
package com.prirolix.bis.chat.service

import android.content.Context
import android.content.Intent
import android.text.Html

import androidx.compose.ui.text.AnnotatedString

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.chat.ChatService
import com.prirolix.bis.chat.repo.ChatRepo
import com.prirolix.bis.chat.repo.GroupManagerRepo
import com.prirolix.bis.common.utils.JumpChatBean
import com.prirolix.bis.common.utils.getChatActivityParams
import com.prirolix.bis.common.utils.startChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIC2CChatActivity
import com.prirolix.bis.tuichat.classicui.page.TUIGroupChatActivity
import com.prirolix.bis.tuichat.util.ChatMessageParser

class ChatServiceImpl :ChatService {


    override val keyMessageBean: String = "messageBean"
    override val keyDataChangeType: String = "dataChangeType"
    override val dataChangeTypeScrollToPosition: Int = 11

    override val dataChangeTypeUpdate: Int = 4


    /**
     * Holds whatever the last reportCurrentSingleChatId call passed; it starts empty, and this
     * class never resets it.
     */
    private var currentSingleChatId: String = ""

    private var currentGroupChatId: String = ""

    override fun getCurrentSingleChatId(): String = currentSingleChatId

    override fun getCurrentGroupChatId(): String = currentGroupChatId

    override fun init(context: Context?) {

    }

    override fun getMessageDisplayString(v2TIMMessage: Any): AnnotatedString {
        // An argument that is not a V2TIMMessage becomes null through as?, and a null result from
        // the parser yields empty text rather than an error.
        val str = ChatMessageParser.getDisplayString(v2TIMMessage as? V2TIMMessage) ?: return AnnotatedString("")

        // Decoding and then calling toString keeps only the characters, so styling is dropped; for
        // example "a &amp; <b>b</b>" becomes "a & b".
        val spanned = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)

        val string = spanned.toString()

        val annotatedString = AnnotatedString(text = string)

        return annotatedString
    }

    override fun getGroupMessageSendName(v2TIMMessage: Any): String {
        // A missing sender name falls back to an empty string.
        return  ChatMessageParser.getSenderNameString(v2TIMMessage as? V2TIMMessage) ?: ""
    }

    override fun getStartSingleChatIntent(
        context: Context,
        id: String,
        title: String,
        iconPath: String
    ): Intent {

        val jumpChatBean =
            JumpChatBean(
                id = id,
                title = title,
                iconPath = iconPath,
                isGroup = false
            )


        val chatActivityParams = getChatActivityParams(jumpChatBean)
        val intent = Intent(context, TUIC2CChatActivity::class.java)
        intent.putExtras(chatActivityParams)
        return intent
    }

    override fun getStartGroupChatIntent(
        context: Context,
        id: String,
        title: String,
        remark:String,
        iconPath: String,
    ): Intent {

            // A blank remark such as "  " becomes null, so only a non-blank remark reaches the
            // chat parameters.
            val jumpChatBean = JumpChatBean(
                isGroup = true,
                groupType = "Public",
                id = id,
                title = title,
                iconPath = iconPath,
                remark = remark.ifBlank { null },
            )


        val chatActivityParams = getChatActivityParams(jumpChatBean)

        val intent = Intent(context, TUIGroupChatActivity::class.java)
        intent.putExtras(chatActivityParams)
        return intent
    }

    override fun startChatActivity(
        id: String,
        title: String,
        remark:String,
        iconPath: String,
        singleChat: Boolean
    ) {
        // Builds the same two bean shapes as the intent builders above, so a change to one shape
        // should be made in both places.
        val jumpChatBean = if (singleChat) {
            JumpChatBean(
                id = id,
                title = title,
                iconPath = iconPath,
                isGroup = false
            )
        } else {
            JumpChatBean(
                isGroup = true,
                groupType = "Public",
                id = id,
                title = title,
                iconPath = iconPath,
                remark = remark.ifBlank { null }
            )
        }
        startChatActivity(jumpChatBean)
    }

    override suspend fun getGroupName(groupId: String): Pair<String, String> {
        val info = GroupManagerRepo.getGroupInfo(groupId)
        // The first value is the group name; the second is the caller's own remark for the group,
        // or "" when there is no self member or no remark.
        return info.groupName to (info.selfMember?.groupNameRemark ?: "")
    }

    override fun reportCurrentSingleChatId(userId: String) {
        currentSingleChatId = userId
    }

    override fun reportCurrentGroupChatId(groupId: String) {
        currentGroupChatId = groupId
    }

    override suspend fun isConversationDoNotDisturb(id: String, isSingle: Boolean): Boolean {
        // The conversation id is the user or group id prefixed by chat type, and a conversation
        // that is not found gives false.
        val conv = if (isSingle) {
            ChatRepo.getConversation("c2c_$id")
        } else {
            ChatRepo.getConversation("group_$id")
        }
        // recvOpt 2: messages are received without notification
        return conv?.recvOpt == 2
    }
}
