/*
 * Connects the chat feature to the Tencent IM SDK's V2TIMManager. It turns SDK listener callbacks
 * into FlowBus events, and turns the SDK's callback-style calls into suspend functions or app
 * callbacks. Incoming 1:1 messages, revokes and group member changes go from the two listener
 * objects through ChatMessageParser or GroupChangeInfo onto string-keyed FlowBus events. The
 * listeners stay silent until listenNewMessages and listenGroupChanges register them. History
 * loading, receipt fetching and revoking suspend the caller until the SDK answers; sendMessage,
 * c2cReadReport and sendMessageReadReceipts return at once and report only through logs or the
 * passed callback.
 */
package com.prirolix.bis.chat.utils

import android.util.Log
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationOperationResult
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.prirolix.api.event.model.GroupChangeInfo
import com.prirolix.bis.chat.model.ChatInfo
import com.prirolix.bis.chat.model.MessageReceiptInfo
import com.prirolix.bis.chat.model.message.ImMessage
import com.prirolix.lib.im.exception.IMException
import com.prirolix.lib.im.util.ImCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.prirolix.lib.base.bus.FlowBus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object ChatManager {

    private const val TAG = "ChatManager"

    /**
     * Revoke error codes that callers can compare with the code carried by the IMException from
     * revokeMessage; nothing in this object reads them itself.
     */
    const val ERR_REVOKE_TIME_LIMIT_EXCEED = 6223
    const val ERR_REVOKE_TIME_LIMIT_SVR_GROUP = 10031
    const val ERR_REVOKE_TIME_LIMIT_SVR_MESSAGE = 20016

    /**
     * Hands each new 1:1 message to the chat screens as Chat-C2CReceiveNewMsg, and each message
     * revoked by someone else, as it now is, as Chat-RevokeMessage.
     */
    private val newMessageListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            // A message with a non-empty groupID ends here, so only messages without a group reach
            // the C2C event.
            if (!msg.groupID.isNullOrEmpty()) return
            // When the parser returns null, the message is dropped without any event.
            val message = ChatMessageParser.parseMessage(msg) ?: return
            // emit is a suspend call, so each event is sent from a new coroutine on the main
            // dispatcher rather than from inside this SDK callback.
            MainScope().launch { FlowBus.emit("Chat-C2CReceiveNewMsg", message) }
        }

        override fun onRecvMessageRevoked(msgID: String, operateUser: V2TIMUserFullInfo?, reason: String?) {
            // The revoke callback gives only an ID, so the message is fetched by that ID to build
            // an ImMessage that reflects its current state.
            V2TIMManager.getMessageManager().findMessages(listOf(msgID), object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(messages: List<V2TIMMessage>) {
                    // Only the first match is used; an empty result or an unparsable message ends
                    // without an event.
                    val message = messages.firstOrNull()?.let { ChatMessageParser.parseMessage(it) } ?: return
                    MainScope().launch { FlowBus.emit("Chat-RevokeMessage", message) }
                }

                override fun onError(code: Int, desc: String?) {
                    // A failed lookup is only logged, and the revoke is never announced.
                    Log.e(TAG, "findMessages failed, code = $code, desc = $desc")
                }
            })
        }
    }

    /** Starts handing new messages to the chat screens; calling it again adds nothing. */
    fun listenNewMessages() {
        // Nothing in this object removes the listener once it is added.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(newMessageListener)
    }

    /**
     * Hands member changes of my groups to the group chat screens: joins and leaves as
     * Group-MEMBER_COUNT_CHANGE, admins granted (state 1) or revoked (state 0) as
     * Group-refreshGroupManger, and my own mute (state 1) or unmute (state 0) as
     * Group-userBannedLimitUnLimit.
     */
    private val groupListener = object : V2TIMGroupListener() {
        override fun onMemberEnter(groupID: String, memberList: List<V2TIMGroupMemberInfo>) {
            // The member list is not passed on; the event carries only the group ID, as on leave.
            MainScope().launch { FlowBus.emit("Group-MEMBER_COUNT_CHANGE", GroupChangeInfo(groupID)) }
        }

        override fun onMemberLeave(groupID: String, member: V2TIMGroupMemberInfo) {
            MainScope().launch { FlowBus.emit("Group-MEMBER_COUNT_CHANGE", GroupChangeInfo(groupID)) }
        }

        override fun onGrantAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo?, memberList: List<V2TIMGroupMemberInfo>) {
            // Only the user IDs of the affected members travel with the event; the operator is
            // ignored.
            val ids = memberList.map { it.userID }
            MainScope().launch { FlowBus.emit("Group-refreshGroupManger", GroupChangeInfo(groupID, state = 1, memberIdList = ids)) }
        }

        override fun onRevokeAdministrator(groupID: String, opUser: V2TIMGroupMemberInfo?, memberList: List<V2TIMGroupMemberInfo>) {
            val ids = memberList.map { it.userID }
            MainScope().launch { FlowBus.emit("Group-refreshGroupManger", GroupChangeInfo(groupID, state = 0, memberIdList = ids)) }
        }

        override fun onMemberInfoChanged(groupID: String, v2TIMGroupMemberChangeInfoList: List<V2TIMGroupMemberChangeInfo>) {
            // Picks the last entry for the logged-in user, so if one batch holds several changes
            // for me, the latest wins; changes that touch only other members send no event.
            val mine = v2TIMGroupMemberChangeInfoList.lastOrNull { it.userID == V2TIMManager.getInstance().loginUser } ?: return
            // Any positive muteTime counts as muted: muteTime 600 gives state 1, muteTime 0 gives
            // state 0.
            val state = if (mine.muteTime > 0) 1 else 0
            MainScope().launch { FlowBus.emit("Group-userBannedLimitUnLimit", GroupChangeInfo(groupID, state = state)) }
        }
    }

    /** Starts handing group member changes to the group chat screens; calling it again adds nothing. */
    fun listenGroupChanges() {
        V2TIMManager.getInstance().addGroupListener(groupListener)
    }

    /**
     * 获取固定数量的 C2C 消息
     *
     * @param userId          需要获取漫游消息的对端 userID
     * @param count           加载消息数量
     * @param lastImMessage   漫游起始消息
     * @return 获取的消息结果列表
     */
    suspend fun loadC2CMessage(
        userId: String,
        count: Int,
        lastImMessage: ImMessage?
    ): Pair<List<ImMessage>, Int> =
        suspendCancellableCoroutine { continuation ->
            V2TIMManager.getMessageManager()
                .getC2CHistoryMessageList(
                    userId,
                    count,
                    lastImMessage?.v2TIMMessage,
                    object : V2TIMValueCallback<List<V2TIMMessage>> {
                        override fun onSuccess(messages: List<V2TIMMessage>?) {
                            // The size is taken from the SDK list before parsing, so the pair's
                            // Int is what the server returned, apart from the parsed list's
                            // length; a null list counts as 0.
                            val size = messages?.size ?: 0
                            val list = ChatMessageParser.parseMessageList(messages)
                            continuation.resume(Pair(list, size))
                        }

                        override fun onError(errCode: Int, errMsg: String?) {
                            Log.e(
                                TAG,
                                "loadChatMessages getC2CHistoryMessageList failed, code = $errCode, desc = $errMsg"
                            )
                            // The failure is logged, then thrown into the suspended caller as
                            // IMException with the SDK code.
                            continuation.resumeWithException(
                                IMException(errCode, errMsg)
                            )
                        }
                    })
        }

    /**
     * Loads a page of cloud history for a user or a group. getType 0 pages toward older messages,
     * 1 toward newer ones, and any other value leaves the option's getType untouched. Like
     * loadC2CMessage, it returns the parsed list paired with the raw SDK count.
     */
    suspend fun loadHistoryMessageList(
        chatId: String,
        isGroup: Boolean,
        loadCount: Int,
        locateMessageInfo: ImMessage?,
        getType: Int,
    ): Pair<List<ImMessage>, Int> =
        suspendCancellableCoroutine { continuation ->
            val option = V2TIMMessageListGetOption()
            option.count = loadCount
            // 0：拉取更早的云端消息，1：拉取更新的云端消息
            when (getType) {
                0 -> {
                    option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                }

                1 -> {
                    option.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG
                }
            }
            // With no locate message, no anchor is set. A locate message without an SDK message
            // sets the anchor to null.
            if (locateMessageInfo != null) {
                option.lastMsg = locateMessageInfo.v2TIMMessage
            }
            // Exactly one of groupID or userID is filled, which chooses group or 1:1 history for
            // the same chatId.
            if (isGroup) {
                option.groupID = chatId
            } else {
                option.userID = chatId
            }
            V2TIMManager.getMessageManager()
                .getHistoryMessageList(
                    option,
                    object : V2TIMValueCallback<List<V2TIMMessage>> {
                        override fun onSuccess(messages: List<V2TIMMessage>?) {
                            val size = messages?.size ?: 0
                            val list = ChatMessageParser.parseMessageList(messages)
                            continuation.resume(Pair(list, size))
                        }

                        override fun onError(errCode: Int, errMsg: String) {
                            Log.e(
                                TAG,
                                "loadChatMessages getHistoryMessageList optionBackward failed, code = $errCode, desc = $errMsg"
                            )
                            continuation.resumeWithException(
                                IMException(errCode, errMsg)
                            )
                        }
                    })
        }

    /**
     * C2C会话已读上报
     *
     * @param userId 对端用户 ID
     */
    fun c2cReadReport(userId: String) {
        val conversationId = ChatUtils.getConversationIdByChatId(userId, false)
        // Two separate SDK calls follow: one clears the unread count, the other removes the unread
        // mark. Neither waits for the other, and both only log their outcome.
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationId, 0, 0,
            object : V2TIMCallback {
                override fun onError(code: Int, desc: String) {
                    Log.e(
                        TAG,
                        "cleanConversationUnreadMessageCount failed, code = $code, desc = $desc"
                    )
                }

                override fun onSuccess() {
                    Log.d(TAG, "cleanConversationUnreadMessageCount success")
                }
            })

        val conversationList = mutableListOf<String>().apply {
            add(conversationId)
        }

        // Passing false removes the unread mark type from this single conversation rather than
        // setting it.
        V2TIMManager.getConversationManager().markConversation(conversationList,
            V2TIMConversation.V2TIM_CONVERSATION_MARK_TYPE_UNREAD, false,
            object : V2TIMValueCallback<List<V2TIMConversationOperationResult>> {
                override fun onSuccess(results: List<V2TIMConversationOperationResult>) {
                    // Only the first result is logged, since the list holds just one conversation.
                    if (results.isNotEmpty()) {
                        val result = results[0]
                        Log.d(
                            TAG,
                            "mark C2C conversation unread disable success, code:" + result.resultCode + "|msg:" + result.resultInfo
                        )
                    } else {
                        Log.e(TAG, "mark C2C conversation unread disable failed, results size = 0")
                    }
                }

                override fun onError(code: Int, desc: String) {
                    Log.e(
                        TAG,
                        "mark C2C conversation unread disable failed, code = $code, desc = $desc"
                    )
                }
            })
    }

    /**
     * 获取消息已读回执
     *
     * @param messageBeanList 消息
     */
    suspend fun getMessageReadReceipt(messageBeanList: List<ImMessage>): List<MessageReceiptInfo> =
        suspendCancellableCoroutine { continuation ->
            val messageList = messageBeanList.mapNotNull {
                // ImMessages without an SDK message are skipped, so the request can be shorter
                // than the input.
                it.v2TIMMessage
            }
            V2TIMManager.getMessageManager().getMessageReadReceipts(messageList,
                object : V2TIMValueCallback<List<V2TIMMessageReceipt>> {
                    override fun onSuccess(messageReceipts: List<V2TIMMessageReceipt>) {
                        // One MessageReceiptInfo is built per SDK receipt, in the SDK's order;
                        // nothing matches them back to the input list.
                        val receiptInfos = mutableListOf<MessageReceiptInfo>().apply {
                            for (receipt in messageReceipts) {
                                val info = MessageReceiptInfo()
                                info.messageReceipt = receipt
                                add(info)
                            }
                        }
                        continuation.resume(receiptInfos)
                    }

                    override fun onError(errCode: Int, errMsg: String) {
                        // Errors are swallowed: the caller gets an empty list, the same as when
                        // there are no receipts.
                        continuation.resume(emptyList())
                    }
                })
        }

    /**
     * 发送消息已读回执
     *
     * @param messageBeanList 消息
     */
    fun sendMessageReadReceipts(messageBeanList: List<ImMessage>) {
        val messageList = messageBeanList.mapNotNull {
            it.v2TIMMessage
        }
        // With no SDK messages to report, the SDK is not called at all.
        if (messageList.isEmpty()) {
            return
        }
        V2TIMManager.getMessageManager().sendMessageReadReceipts(messageList, object : V2TIMCallback {
            override fun onError(errCode: Int, errMsg: String?) {
                Log.e(TAG, "sendMessageReadReceipt failed, errCode $errCode errMsg $errMsg")
            }

            // Success needs no action; only failures are logged.
            override fun onSuccess() {
            }
        })
    }

    /**
     * Sends the SDK message held by message to chatInfo's user or group and returns the SDK's
     * result for the send. When message has no SDK message, it returns null without calling the
     * SDK or the callback.
     */
    fun sendMessage(
        message: ImMessage,
        chatInfo: ChatInfo,
        onlineUserOnly: Boolean = false,
        callback: ImCallback<ImMessage>?,
    ): String? {
        return message.v2TIMMessage?.let {
            // receiver starts empty and is replaced by the chat ID only for non-group chats.
            var receiver: String? = ""
            var groupID: String? = null
            var isGroup = false
            // 类型 2 为群聊
            when (chatInfo.type) {
                // Type 2 sends to a group. Every other type is treated as 1:1, with chatInfo.id as
                // the receiver.
                2 -> {
                    groupID = chatInfo.id
                    isGroup = true
                }

                else -> {
                    receiver = chatInfo.id
                }
            }

            V2TIMManager.getMessageManager()
                .sendMessage(
                    it,
                    if (isGroup) null else receiver,
                    groupID,
                    0,
                    onlineUserOnly,
                    null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                            Log.v(TAG, "sendMessage onSuccess: ${v2TIMMessage?.msgID}")
                            // The held SDK message is replaced by the one the SDK reports as sent,
                            // and the callback gets this same ImMessage instance.
                            message.v2TIMMessage = v2TIMMessage
                            callback?.onSuccess(message)
                        }

                        override fun onError(code: Int, desc: String?) {
                            // TAG is passed as the first argument to the app's callback, followed
                            // by the SDK code and description.
                            callback?.onError(TAG, code, desc)
                        }

                        override fun onProgress(progress: Int) {
                            callback?.onProgress(progress)
                        }

                    })
        }
    }

    /**
     * 撤回消息
     *
     * @param message 需要撤回的消息实例
     */
    suspend fun revokeMessage(message: ImMessage) {
        // A message without an SDK message returns at once, with no error and no revoke.
        message.v2TIMMessage?.run {
            suspendCancellableCoroutine<Unit> { continuation ->
                V2TIMManager.getMessageManager().revokeMessage(this, object : V2TIMCallback {
                    override fun onSuccess() {
                        Log.d(TAG, "revokeMessage success")
                        continuation.resume(Unit)
                    }

                    override fun onError(code: Int, desc: String?) {
                        Log.d(TAG, "revokeMessage failed, errCode $code errMsg $desc")
                        // The failure is thrown as IMException, whose code callers can check
                        // against the revoke time-limit constants above.
                        continuation.resumeWithException(
                            IMException(code, desc)
                        )
                    }
                })
            }
        }
    }
}
