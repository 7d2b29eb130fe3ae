/*
 * Turns IM SDK conversation objects into ConversationInfo models for a conversation list. The list
 * function passes each item through convertV2TIMConversation, which fills in the title, icons,
 * unread count, pin state, marks, mention state and a preview line. getAtInfoType and
 * getMessageText supply the last two of these. The title starts as the conversation's own name and
 * is then replaced by a group remark read from custom data, or by a friend's name from
 * FriendUserRepo. The shared chatService field is looked up on the first preview build and reused
 * by later calls.
 */
package com.prirolix.bis.message.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.chat.ChatService
import com.prirolix.api.common.ConversationCustomIfo
import com.prirolix.bis.common.repo.FriendUserRepo
import com.prirolix.bis.message.R
import com.prirolix.bis.message.repo.model.ConversationInfo
import com.prirolix.bis.message.repo.model.DraftInfo
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.ui.theme.lightPrimary
import com.prirolix.api.utils.MoshiUtil

import java.lang.reflect.ParameterizedType

object ConversationUtils {

    private val TAG = "ConversationUtils"

    /**
     * Stays null until getMessageText first resolves it through ARouter; while null, preview lines
     * carry no sender names or message text.
     */
    var chatService: ChatService?= null

    /**
     * A null input gives an empty list, and conversations that convert to null are left out. The
     * remaining items keep their input order.
     */
    fun convertV2TIMConversationList(conversationList: List<V2TIMConversation>?): List<ConversationInfo> {
        val list: MutableList<ConversationInfo> = ArrayList<ConversationInfo>()
        if (conversationList == null) {
            return list
        }
        for (conversation in conversationList) {
            val conversationInfo: ConversationInfo = convertV2TIMConversation(conversation)
                ?: continue
            list.add(conversationInfo)
        }
        return list
    }

    fun convertV2TIMConversation(conversation: V2TIMConversation?):ConversationInfo?{
        if (conversation == null) {
            return null
        }
        // The log runs before the type check, so conversations that are later dropped still appear
        // in the log.
        WTConversationLog.i(TAG, "TIMConversation2ConversationInfo id:" +
                conversation.conversationID + "|name:" + conversation.showName
                + "|unreadNum:" + conversation.unreadCount)

        val conversationInfo = ConversationInfo()
        conversationInfo.conversation = conversation

        val chatType = conversation.type

        // Any type other than 1 or 2 yields null, and the list conversion then skips that
        // conversation.
        if (chatType != 1 && chatType != 2) {
            return null
        }

        val draftText = conversation.draftText
        if (!draftText.isNullOrEmpty()) {
            val draftInfo = DraftInfo()
            draftInfo.draftText = draftText
            draftInfo.draftTime = conversation.draftTimestamp
            conversationInfo.draft = draftInfo
        }

        val lastMessage = conversation.lastMessage
        if (lastMessage == null) {
            // With no last message the time is 0, and lastMessage keeps whatever default
            // ConversationInfo gives it.
            conversationInfo.lastMessageTime.value = 0
        } else {
            conversationInfo.lastMessageTime.value = lastMessage.timestamp
            conversationInfo.lastMessage.value = lastMessage
        }

        // Groups add the face URL only when it is non-empty. The other branch adds it even when it
        // is null, so that list always has exactly one entry.
        var iconUrlList :MutableList<Any?>?= mutableListOf()
        val group = chatType == V2TIMConversation.V2TIM_GROUP

        conversationInfo.title = AnnotatedString(conversation.showName)

        if (group) {
            // The Moshi adapter type is taken from the type argument of an anonymous
            // MoshiTypeReference subclass. Any parse failure gives null, which keeps the
            // conversation's own name as the title.
            val customInfo:ConversationCustomIfo? = try {
                MoshiUtil.moshi.adapter<ConversationCustomIfo>(
                    (object :
                        MoshiUtil.MoshiTypeReference<ConversationCustomIfo>() {}.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                ).fromJson(conversation.customData)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (customInfo != null && customInfo.remark != null) {
                conversationInfo.title = customInfo.remark?.let {
                    AnnotatedString(
                        it
                    )
                }
            }
            val iconRes: String? = conversation.faceUrl
            if (!iconRes.isNullOrEmpty()) {
                iconUrlList?.add(iconRes)
            }
            conversationInfo.id = conversation.groupID
            conversationInfo.groupType = conversation.groupType
        } else {
            val userFriend = FriendUserRepo.getUserFriend(conversation.userID)
            val iconRes: String? = conversation.faceUrl
            iconUrlList?.add(iconRes)
            conversationInfo.id = conversation.userID
            conversationInfo.vipInfo.value = userFriend?.vipInfo
            // A friend record with a non-null showName replaces the title; if no friend is found,
            // vipInfo is set to null.
            if (userFriend != null && userFriend.showName != null) {
                conversationInfo.title = AnnotatedString(userFriend.showName ?: conversation.showName)
            }
        }
        conversationInfo.iconPath = conversation.faceUrl
        conversationInfo.iconUrlList = iconUrlList

        //群聊标题添加群聊符号
        if (chatType == 2){
            conversationInfo.title = buildAnnotatedString {
                withStyle(style = SpanStyle(color = lightPrimary)) {
                    val grupName = BaseApp.application.getString(R.string.message_group_title_prefix)
                    append(grupName)
                }
                append(conversationInfo.title as CharSequence?)
            }
        }



        // recvOpt 2: messages are received without notification
        conversationInfo.showDisturbIcon.value = 2 == conversation.recvOpt && "Meeting" != conversation.groupType
        conversationInfo.conversationId = conversation.conversationID
        conversationInfo.isGroup = group
        // For AVChatRoom conversations the unread count is not assigned, so ConversationInfo's
        // default is kept.
        if ("AVChatRoom" != conversation.groupType) {
            conversationInfo.unRead.value = conversation.unreadCount
        }

        conversationInfo.top.value = conversation.isPinned
        conversationInfo.orderKey = conversation.orderKey

        val markList = conversation.markList
        // When the mark list is null, all four flags keep their ConversationInfo defaults instead
        // of being set to false.
        if (markList != null) {
            conversationInfo.isMarkFold = markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_FOLD)
            conversationInfo.isMarkUnread = markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD)
            conversationInfo.isMarkHidden = markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_HIDE)
            conversationInfo.isMarkStar = markList.contains(V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_STAR)
        }

        // Codes 1 and 3 show the same text but keep different atType values. For code 0, atType is
        // not assigned at all.
        when (getAtInfoType(conversation)) {
            1 -> {
                conversationInfo.atInfoText = BaseApp.baseApp.getString(R.string.message_at_me)
                conversationInfo.atType = 1
            }
            2 -> {
                conversationInfo.atInfoText = BaseApp.baseApp.getString(R.string.message_ui_at_all)
                conversationInfo.atType = 2
            }
            3 -> {
                conversationInfo.atInfoText = BaseApp.baseApp.getString(R.string.message_at_me)
                conversationInfo.atType = 3
            }
            else -> {
                conversationInfo.atInfoText = ""
            }
        }

        // A non-empty draft takes over the preview, which hides both the mention text and the last
        // message.
        conversationInfo.messageText.value = getMessageText(
            group,
            conversationInfo.draft?.draftText ?: "",
            conversationInfo.atInfoText ?: "",
            lastMessage
        )

        return conversationInfo
    }

    private fun isHelp(id: String?):Boolean{
        return id?.contains("wisperHelper")?:false
    }

    private fun isKefu(id: String?):Boolean{
        return id?.contains("cust")?:false
    }

    /**
     * Builds the preview line in priority order. A last message from a userID containing
     * "wisperHelper" always gives a fixed label. Otherwise a non-empty draft gives a red label
     * followed by the draft. Otherwise the result is the red mention text, then the group sender
     * name with a full-width colon, then the service's display string for the message.
     */
    private fun getMessageText(
        isGroup: Boolean,
        unSendText: String,
        atInfoText: String,
        lastMsg:V2TIMMessage?
    ): AnnotatedString {
        if (chatService == null) {
            // If navigation returns null the field stays null, and the lookup is tried again on
            // the next call.
            ARouter.getInstance().build("/chat/chatService").navigation()?.let {
                chatService = it as ChatService
            }
        }
        if (isHelp(lastMsg?.userID)){
            val finalText = buildAnnotatedString {
                append(buildAnnotatedString { append("[客服消息]") })
            }
            return finalText
        } else {
            if (unSendText.isEmpty()){
                val finalText = buildAnnotatedString {
                    if (atInfoText.isNotEmpty()){
                        withStyle(style = SpanStyle(color = Color(0xFFF63F3F))) {
                            append(atInfoText)
                        }
                    }
                    if (isGroup){
                        lastMsg?.run {
                            var groupName = chatService?.getGroupMessageSendName(this)
                            groupName?.let {
                                append(buildAnnotatedString { append("$it：") })
                            }
                        }
                    }
                    // A missing message, service or display string adds nothing.
                    append(lastMsg?.let { chatService?.getMessageDisplayString(it) } ?: buildAnnotatedString { append("") })
                }
                return finalText
            } else {
                val finalText = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color(0xFFF63F3F))) {
                        append("[草稿]")
                    }
                    append(unSendText)
                }

                return finalText
            }
        }
    }


    /**
     * Scans the mention entries and returns 0 for none, 1 for at-me, 2 for at-all and 3 for both.
     * For example, [AT_ME, AT_ALL] gives 3 and [AT_ALL] gives 2. A null or empty list gives 0, and
     * unknown atType values are ignored.
     */
    private fun getAtInfoType(conversation: V2TIMConversation): Int {
        var atMe = false
        var atAll = false

        val groupAtInfoList: List<V2TIMGroupAtInfo>? = conversation.groupAtInfoList
        if (groupAtInfoList == null || groupAtInfoList.isEmpty()) {
            return 0
        }
        for (atInfo in groupAtInfoList) {
            if (atInfo.atType == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                atMe = true
            } else if (atInfo.atType == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                atAll = true
            } else if (atInfo.atType == V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME) {
                // One combined entry already settles the result as 3, so the loop stops early.
                atAll = true
                atMe = true
                break
            }
        }
        if (atAll && atMe) {
            return 3
        } else if (atAll) {
            return 2
        } else if (atMe) {
            return 1
        } else {
            return 0
        }
    }

}
