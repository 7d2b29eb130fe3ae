/*
 * Wraps an IM SDK V2TIMMessage as the base chat message, so that most display properties are read
 * live from the wrapped message and fall back to empty strings, false or local values when it is
 * null. setCommonAttribute fills the base state. It stamps a local time in seconds, stores the
 * native message, copies its id and group flag, and maps the native status into the
 * Compose-observable status. A revoked message also gets a localized tip in extra. Subclasses add
 * per-type parsing, display and notification text through the abstract methods, and popup action
 * permissions through MessagePopActionPermission.
 */
package com.prirolix.bis.chat.model.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.chat.model.MessageReceiptInfo
import com.prirolix.bis.timcommon.interfaces.MessagePopActionPermission
import com.prirolix.lib.im.model.ImUser

/**
 * 消息基类
 */
abstract class ImMessage : MessagePopActionPermission {
    /**
     * 是否是群聊
     */
    var isGroup = false
        /**
         * Only setCommonAttribute changes this. It sets the flag to true when the native group id
         * is not blank.
         */
        private set
    /**
     * 消息ID
     */
    var id: String = ""

    /**
     * 本地记录的消息时间，单位：秒
     */
    private var msgTime: Long = 0

    /**
     * 消息状态，0正常，1发送中，2已发送，3失败，6撤回
     */
    var status: MutableState<Int> = mutableIntStateOf(MSG_STATUS_NORMAL)

    /**
     * 已读回执
     */
    var messageReceiptInfo = mutableStateOf<MessageReceiptInfo?>(null)

    /**
     * 附加信息
     */
    var extra: String? = null

    /**
     * 原生消息对象
     */
    var v2TIMMessage: V2TIMMessage? = null

    /**
     * 原生消息的发送者userId
     */
    val userId: String
        get() = v2TIMMessage?.userID ?: ""

    /**
     * 是否是本人消息
     */
    val isSelf: Boolean
        get() = v2TIMMessage?.isSelf ?: true

    /**
     * 群id
     */
    val groupId: String
        get() = v2TIMMessage?.groupID ?: ""

    /**
     * 发送人的id
     */
    val sender: String?
        get() = if (v2TIMMessage?.sender.isNullOrBlank()) {
            // With no native message, or a null or blank sender, the logged-in user is reported,
            // so a locally built message still has a sender id.
            V2TIMManager.getInstance().loginUser
        } else {
            v2TIMMessage?.sender
        }

    /**
     * 设置是否需要已读回执
     */
    fun setNeedReadReceipt(needReadReceipt: Boolean) {
        // Without a native message the elvis return makes this a no-op, and the read receipt
        // request is not recorded anywhere.
        v2TIMMessage?.setNeedReadReceipt(needReadReceipt) ?: return
    }

    /**
     * 是否需要已读回执
     */
    val needReadReceipt: Boolean
        get() = v2TIMMessage?.isNeedReadReceipt ?: false

    /**
     * 对方是否已读
     */
    val isPeerRead: Boolean
        get() = messageReceiptInfo.value?.isPeerRead ?: false

    /**
     * 撤回消息时的操作者，未撤回默认为空
     */
    private var _revoker = mutableStateOf<ImUser?>(null)
    /**
     * On the first read that finds revoker info on the native message, that info is copied into
     * _revoker as an ImUser. Later reads return the cached state without touching the native
     * message again.
     */
    val revoker: MutableState<ImUser?>
        get() {
            if (_revoker.value != null) {
                return _revoker
            }
            v2TIMMessage?.revokerInfo?.let {
                _revoker.value = ImUser(
                    userId = it.userID,
                    userName = it.nickName ?: "",
                    avatar = it.faceUrl ?: "",
                )

            }
            return _revoker
        }

    /**
     * This replaces the state holder rather than its value, so anyone still holding the previous
     * MutableState keeps reading the old one.
     */
    fun setRevoker(value: MutableState<ImUser?>) {
        _revoker = value
    }

    /**
     * 撤回原因
     */
    val revokeReason: String?
        get() = v2TIMMessage?.revokeReason

    /**
     * 消息时间，单位：秒
     */
    val messageTime: Long
        get() = if (v2TIMMessage?.timestamp == null || v2TIMMessage?.timestamp == 0L) msgTime else v2TIMMessage!!.timestamp

    /**
     * 群聊昵称
     */
    val nameCard: String
        get() = v2TIMMessage?.nameCard ?: ""

    /**
     * 用户昵称
     */
    val nickName: String
        get() = v2TIMMessage?.nickName ?: ""

    /**
     * 好友备注
     */
    val friendRemark: String
        get() = v2TIMMessage?.friendRemark ?: ""

    /**
     * 聊天对象的名称，依次取群昵称、好友备注、用户昵称，都没有时为发送人的id
     */
    val userDisplayName: String
        get() = if (nameCard.isNotBlank()) {
            // Example: with nameCard blank, friendRemark "Ann" and nickName "a1", the result is
            // "Ann". Only when all three are blank is the sender id used, which may be the
            // logged-in user.
            nameCard
        } else if (friendRemark.isNotBlank()) {
            friendRemark
        } else if (nickName.isNotBlank()) {
            nickName
        } else if (!sender.isNullOrBlank()) {
            "$sender"
        } else {
            ""
        }

    /**
     * 设置基类通用属性
     */
    fun setCommonAttribute(
        v2TIMMessage: V2TIMMessage?,
    ) {
        // The local time is recorded even for a null message, so messageTime falls back to it
        // whenever the native timestamp is null or 0.
        msgTime = System.currentTimeMillis() / 1000
        this.v2TIMMessage = v2TIMMessage
        if (v2TIMMessage == null) return
        this.id = v2TIMMessage.msgID
        this.isGroup = !v2TIMMessage.groupID.isNullOrBlank()

        // 状态6：消息已撤回
        if (v2TIMMessage.status == 6) {
            // Status 6 is checked before isSelf, so a revoked message from either side gets the
            // revoke status and a tip in extra.
            status.value = MSG_STATUS_REVOKE
            extra = if (isSelf) {
                AppConfig.getContext().getString(R.string.chat_revoke_tips_you)
            } else {
                if (isGroup) {
                    // The group and one-to-one branches format the same chat_revoke_tips string
                    // with the sender id.
                    AppConfig.getContext().getString(R.string.chat_revoke_tips, sender)
                } else {
                    AppConfig.getContext().getString(R.string.chat_revoke_tips, sender)
                }

            }
        } else if (isSelf) {
            // Only your own messages take send statuses. Other native statuses, and all messages
            // from others, keep the current status, which is MSG_STATUS_NORMAL on a new object.
            when (v2TIMMessage.status) {
                V2TIMMessage.V2TIM_MSG_STATUS_SENDING -> {
                    status.value = MSG_STATUS_SENDING
                }

                V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC -> {
                    status.value = MSG_STATUS_SEND_SUCCESS
                }

                V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL -> {
                    status.value = MSG_STATUS_SEND_FAIL
                }
            }
        }
    }

    /**
     * 获取消息的通知文本
     */
    abstract fun getNotificationText(): String

    /**
     * 返回消息对象的显示的内容
     */
    abstract fun onGetDisplayString(): String?

    /**
     * 用于处理收到的消息，自定义消息内容
     */
    abstract fun onProcessMessage(v2TIMMessage: V2TIMMessage)

    companion object {

        /**
         * 消息状态，0正常，1发送中，2已发送，3失败，6撤回
         */
        const val MSG_STATUS_NORMAL = 0
        const val MSG_STATUS_SENDING = 1
        const val MSG_STATUS_SEND_SUCCESS = 2
        const val MSG_STATUS_SEND_FAIL = 3
        const val MSG_STATUS_REVOKE = 6
    }
}
