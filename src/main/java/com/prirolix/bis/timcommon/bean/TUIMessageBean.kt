/*
 * Base for chat message wrappers. setCommonAttribute stores the native message, resets local
 * overrides and lets the subclass parse it. Every getter reads the native message and falls back
 * to a default when it is absent (empty strings, isSelf true, the login user as sender). status
 * and messageTime prefer values recorded locally over the native ones only where the native value
 * is missing or overridden. The enable flags are the defaults that subclasses narrow.
 */
package com.prirolix.bis.timcommon.bean

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.timcommon.interfaces.MessagePopActionPermission
import java.io.Serializable

/**
 * 聊天消息基类：包装一条 V2TIMMessage，子类解析各自的消息内容
 *
 * Subclasses fill extra (the summary text) in onProcessMessage and can narrow the long-press
 * actions by overriding the enable flags.
 */
abstract class TUIMessageBean : MessagePopActionPermission, Serializable {

    /** 原生消息对象 */
    var v2TIMMessage: V2TIMMessage? = null
        /**
         * The setter is private, so only setCommonAttribute can replace the message, and it always
         * re-parses afterwards.
         */
        private set

    /** 消息摘要，会话列表等处显示 */
    var extra: String = ""

    /** 本地记录的消息时间（秒），原生消息没有时间时使用 */
    private var msgTime: Long = 0

    /** 消息id */
    open val id: String
        get() = v2TIMMessage?.msgID ?: ""

    /** 是否是本人发送的消息，没有原生消息时视为本人 */
    val isSelf: Boolean
        get() = v2TIMMessage?.isSelf ?: true

    /** 是否是群消息 */
    val isGroup: Boolean
        get() = !v2TIMMessage?.groupID.isNullOrBlank()

    /** 发送人的 userId，缺省为当前登录用户 */
    val sender: String
        get() = v2TIMMessage?.sender?.takeIf { it.isNotBlank() } ?: (V2TIMManager.getInstance().loginUser ?: "")

    /** 单聊对方的 userId */
    val userId: String
        get() = v2TIMMessage?.userID ?: ""

    /** 群id */
    val groupId: String
        get() = v2TIMMessage?.groupID ?: ""

    /**
     * Empty when there is no native message. userDisplayName treats blank values as absent.
     */
    val nickName: String
        get() = v2TIMMessage?.nickName ?: ""

    val friendRemark: String
        get() = v2TIMMessage?.friendRemark ?: ""

    val nameCard: String
        get() = v2TIMMessage?.nameCard ?: ""

    /** 发送人头像 */
    val faceUrl: String
        get() = v2TIMMessage?.faceUrl ?: ""

    /** 界面在本地改写的状态（收到撤回、发送失败、重发），0 为没有改写 */
    private var localStatus: Int = 0

    /**
     * 消息状态，V2TIMMessage.V2TIM_MSG_STATUS_*：本地改写过的状态，否则为原生消息的状态
     */
    var status: Int
        get() = localStatus.takeIf { it != 0 } ?: v2TIMMessage?.status ?: 0
        set(value) {
            // Setting 0 removes the override, and the getter falls back to the native status. For
            // example, local 0 with native status 2 reads as 2, and local 3 reads as 3.
            localStatus = value
        }

    /**
     * 发送人的显示名：群名片、好友备注、昵称、userId 依次取第一个不为空的
     */
    val userDisplayName: String
        get() = nameCard.ifBlank { friendRemark.ifBlank { nickName.ifBlank { sender } } }

    /** 消息时间（秒） */
    val messageTime: Long
        get() = v2TIMMessage?.timestamp?.takeIf { it != 0L } ?: msgTime

    /**
     * 设置原生消息并解析
     */
    fun setCommonAttribute(v2TIMMessage: V2TIMMessage) {
        // Captures the local time in seconds. messageTime uses it only when the native timestamp
        // is 0.
        msgTime = System.currentTimeMillis() / 1000
        // Drops any override left from a previously set message, so the new message's own status
        // shows.
        localStatus = 0
        // The message is assigned before onProcessMessage, so subclasses can use the getters while
        // parsing.
        this.v2TIMMessage = v2TIMMessage
        onProcessMessage(v2TIMMessage)
    }

    /** 消息摘要 */
    abstract fun onGetDisplayString(): String?

    /** 解析原生消息内容 */
    abstract fun onProcessMessage(v2TIMMessage: V2TIMMessage)

    /**
     * 被引用时用的引用内容类，null 为使用默认文字摘要
     */
    open fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?>? = null

    /** 群聊中是否显示发送人名称 */
    open fun showGroupSenderName(): Boolean = false

    /**
     * By default forward, multi-select, quote, delete, revoke, collect and top are on. Copy, speak
     * mode and text conversion are off until a subclass enables them.
     */
    override val enableForward: Boolean get() = true
    override val enableMultiSelect: Boolean get() = true
    override val enableQuote: Boolean get() = true
    override val enableCopy: Boolean get() = false
    override val enableDelete: Boolean get() = true
    override val enableRevoke: Boolean get() = true
    override val enableCollect: Boolean get() = true
    override val enableTop: Boolean get() = true
    override val enableSpeakMode: Boolean get() = false
    override val enableConvertText: Boolean get() = false
}
